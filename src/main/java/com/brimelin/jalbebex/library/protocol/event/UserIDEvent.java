package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'UserID'.
 *
 * It reports that a user ID is or is not associated with the headset.
 */
public class UserIDEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = UserIDEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.USER_ID;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * User ID. Zero length data indicates that no user ID is currently associated with the headset, or that the user ID does not match an ID stored in the firmware.
     */
    private byte[] mUserID;

    /**
     * Sets the user ID. Zero length data indicates that no user ID is currently associated with the headset, or that the user ID does not match an ID stored in the firmware.. <br/><br/>
     * byte[]: Variable length byte array<br/>
     * User ID. Zero length data indicates that no user ID is currently associated with the headset, or that the user ID does not match an ID stored in the firmware.
     */
    public UserIDEvent setUserID(byte[] userID) {
        this.mUserID = userID;
        return this;
    }

    /**
     * @return User ID. Zero length data indicates that no user ID is currently associated with the headset, or that the user ID does not match an ID stored in the firmware.
     */
    public byte[] getUserID() {
        return mUserID;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link UserIDEvent#parse(byte[])}
     */
    public UserIDEvent(byte[] message) {
        parse(message);
    }

    public UserIDEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Field decoding starts at byte offset 8 of the message. A message shorter than 8 bytes
        // makes copyOfRange throw, and one of exactly 8 bytes leaves nothing to read.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Big-endian unsigned 16 bit length prefix
        int mUserIDLength = (byteBuffer.get() & 0xff) << 8 | byteBuffer.get() & 0xff;
        // Prefix bytes 0x01 0x02 give a length of 258. A zero prefix yields an empty array, which
        // the field doc treats as no associated user ID.
        mUserID = new byte [mUserIDLength];
        for ( int i = 0; i < mUserIDLength; i++ ) {
            // Reads exactly the prefixed count of bytes. If fewer bytes remain,
            // BufferUnderflowException is thrown.
            mUserID[i] = byteBuffer.get();
        }
    }
}
