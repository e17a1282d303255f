/*
 * Decodes an event carrying one index byte, or lets a caller set the index through a chained
 * setter. The byte-array constructor calls parse, which skips the 8-byte header and reads a single
 * byte; the empty constructor leaves the index null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class CustomButtonEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = CustomButtonEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.CUSTOM_BUTTON;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private Integer mIndex;

    public CustomButtonEvent setIndex(Integer index) {
        mIndex = index;
        return this;
    }

    public Integer getIndex() {
        return mIndex;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public CustomButtonEvent(byte[] message){
        parse(message);
    }

    public CustomButtonEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The byte is not masked, so it is sign-extended: 0x05 gives 5, while 0x80 gives -128.
        mIndex = (int) byteBuffer.get();
    }
}
