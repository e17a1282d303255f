package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'Vocalyst Info Number'.
 *
 * It reports the Vocalyst Info phone number assigned to Vocalyst by the Info Number Allocation Rules Engine.
 * <br/><br/>Info number is reported only if Vocalyst is enabled i.e. Vocalyst Enable = ‘True’
 */
public class VocalystInfoNumberEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VocalystInfoNumberEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOCALYST_INFO_NUMBER;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * It reports the Vocalyst Info phone number assigned to Vocalyst by the Info Number Allocation Rules Engine.
     */
    private String mInfoPhoneNumber;

    /**
     * Sets the it reports the Vocalyst Info phone number assigned to Vocalyst by the Info Number Allocation Rules Engine.. <br/><br/>
     * String: Max length 1024 bytes<br/>
     * String containing the phone number.
     */
    public VocalystInfoNumberEvent setInfoPhoneNumber(String infoPhoneNumber) {
        this.mInfoPhoneNumber = infoPhoneNumber;
        return this;
    }

    /**
     * @return It reports the Vocalyst Info phone number assigned to Vocalyst by the Info Number Allocation Rules Engine.
     */
    public String getInfoPhoneNumber() {
        return mInfoPhoneNumber;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link VocalystInfoNumberEvent#parse(byte[])}
     */
    public VocalystInfoNumberEvent(byte[] message) {
        // Parsing runs during construction, so a truncated message throws here.
        parse(message);
    }

    public VocalystInfoNumberEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8. The two bytes there hold the length prefix.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Big-endian unsigned 16 bit length prefix
        int mInfoPhoneNumberLength = (byteBuffer.get() & 0xff) << 8 | byteBuffer.get() & 0xff;
        // The prefix counts characters, not bytes, because the loop appends one char per step.
        StringBuffer mInfoPhoneNumberStringBuffer = new StringBuffer();
        for ( int i = 0; i < mInfoPhoneNumberLength; i++ ) {
            // Each getChar consumes two bytes as one big-endian UTF-16 code unit, so a prefix of 3
            // reads 6 bytes. A zero prefix gives an empty string, and a short buffer throws
            // BufferUnderflowException.
            mInfoPhoneNumberStringBuffer.append(byteBuffer.getChar());
        }
        mInfoPhoneNumber = mInfoPhoneNumberStringBuffer.toString();
    }
}
