/*
 * Decodes an event message holding five 16-bit counts, or lets callers build one with chained
 * setters. The byte-array constructor passes the whole message to parse, which skips an 8-byte
 * header and fills the five fields in a fixed wire order. The no-argument constructor leaves every
 * field null until it is set. getBladeRunnerMessageId reports the id held by MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ConversationDynamicsReportEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = ConversationDynamicsReportEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.CONVERSATION_DYNAMICS_REPORT;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * parse fills each of these five values from two bytes, so after parsing each lies in 0 to
     * 65535; before parse or a setter runs, each is null.
     */
    private Integer mTimePeriod;
    private Integer mFarEndDuration;
    private Integer mNearEndDuration;
    private Integer mCrosstalkDuration;
    private Integer mNoTalkDuration;

    public ConversationDynamicsReportEvent setTimePeriod(Integer timePeriod) {
        mTimePeriod = timePeriod;
        return this;
    }

    public Integer getTimePeriod() {
        return mTimePeriod;
    }

    public ConversationDynamicsReportEvent setFarEndDuration(Integer farEndDuration) {
        mFarEndDuration = farEndDuration;
        return this;
    }

    public Integer getFarEndDuration() {
        return mFarEndDuration;
    }

    public ConversationDynamicsReportEvent setNearEndDuration(Integer nearEndDuration) {
        mNearEndDuration = nearEndDuration;
        return this;
    }

    public Integer getNearEndDuration() {
        return mNearEndDuration;
    }

    public ConversationDynamicsReportEvent setCrosstalkDuration(Integer crosstalkDuration) {
        mCrosstalkDuration = crosstalkDuration;
        return this;
    }

    public Integer getCrosstalkDuration() {
        return mCrosstalkDuration;
    }

    public ConversationDynamicsReportEvent setNoTalkDuration(Integer noTalkDuration) {
        mNoTalkDuration = noTalkDuration;
        return this;
    }

    public Integer getNoTalkDuration() {
        return mNoTalkDuration;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public ConversationDynamicsReportEvent(byte[] message){
        parse(message);
    }

    public ConversationDynamicsReportEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        // copyOfRange drops the 8 header bytes, so the buffer starts at the first field. A message
        // shorter than 8 bytes makes copyOfRange throw, and fewer than 10 bytes after the header
        // make a later get() throw BufferUnderflowException; bytes past the tenth are ignored.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The high byte comes first, and each byte is masked so it stays unsigned: 0x01 0x2C gives
        // (1 << 8) | 44 = 300. These five reads must stay in wire order.
        mTimePeriod = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        mFarEndDuration = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        mNearEndDuration = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        mCrosstalkDuration = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        mNoTalkDuration = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
    }
}
