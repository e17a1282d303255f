/*
 * Decodes an event carrying one 16-bit language id, or lets a caller set the id with a chained
 * setter. The byte-array constructor calls parse, which skips the 8-byte header and reads the next
 * two bytes. The empty constructor leaves the id null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class CurrentSelectedLanguageChangedEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = CurrentSelectedLanguageChangedEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.CURRENT_SELECTED_LANGUAGE_CHANGED;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private Integer mLanguageId;

    public CurrentSelectedLanguageChangedEvent setLanguageId(Integer languageId) {
        mLanguageId = languageId;
        return this;
    }

    public Integer getLanguageId() {
        return mLanguageId;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public CurrentSelectedLanguageChangedEvent(byte[] message){
        parse(message);
    }

    public CurrentSelectedLanguageChangedEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // getShort reads big-endian and signed, and the result is not masked. So 0x00 0x09 gives
        // 9, but 0xFF 0xFE gives -2 rather than 65534, unlike the masked fields elsewhere.
        mLanguageId = (int) byteBuffer.getShort();
    }
}
