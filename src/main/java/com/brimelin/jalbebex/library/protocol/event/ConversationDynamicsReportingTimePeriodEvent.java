/*
 * Decodes an event holding one unsigned 32-bit time period, kept in a Long so its full range fits.
 * The byte-array constructor calls parse, which skips the 8-byte header and reads four bytes, high
 * byte first. The empty constructor leaves the value null until setTimePeriod is called.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ConversationDynamicsReportingTimePeriodEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = ConversationDynamicsReportingTimePeriodEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private Long mTimePeriod;

    public ConversationDynamicsReportingTimePeriodEvent setTimePeriod(Long timePeriod) {
        mTimePeriod = timePeriod;
        return this;
    }

    public Long getTimePeriod() {
        return mTimePeriod;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public ConversationDynamicsReportingTimePeriodEvent(byte[] message){
        parse(message);
    }

    public ConversationDynamicsReportingTimePeriodEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Casting the top byte to long before the 24-bit shift keeps the result non-negative: 0xFF
        // 0x00 0x00 0x01 gives 4278190081 rather than a negative int. The lower three shifted
        // values stay below 2^24, so int arithmetic is enough for them.
        mTimePeriod = ((long)(byteBuffer.get() & 0xFF) << 24) | ((byteBuffer.get() & 0xFF) << 16) | ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
    }
}
