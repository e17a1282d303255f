/*
 * Decodes an event carrying one on/off flag, or lets a caller set the flag with a chained setter.
 * The byte-array constructor calls parse, which skips the 8-byte header and turns the next byte
 * into a Boolean through MessageUtility.byteToBoolean. The empty constructor leaves the flag null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ConversationDynamicsReportingEnableEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = ConversationDynamicsReportingEnableEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.CONVERSATION_DYNAMICS_REPORTING_ENABLE;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private Boolean mEnable;

    public ConversationDynamicsReportingEnableEvent setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public ConversationDynamicsReportingEnableEvent(byte[] message){
        parse(message);
    }

    public ConversationDynamicsReportingEnableEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        // Only the first byte after the header is read and anything after it is ignored. An empty
        // body makes get() throw BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
