/*
 * Models a user-defined-storage-changed event that has no payload fields of its own.
 * getBladeRunnerMessageId reports the id of MESSAGE_ID, and neither constructor has anything to
 * fill.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/* The UserDefinedStorageChangedEvent indicates that UserDefinedStorage has been changed.
*/
public class UserDefinedStorageChangedEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = UserDefinedStorageChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.USER_DEFINED_STORAGE_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public UserDefinedStorageChangedEvent(byte[] message)
    {
        parse(message);
    }

    public UserDefinedStorageChangedEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        // Nothing is decoded after offset 8. Even so, a message shorter than 8 bytes makes
        // Arrays.copyOfRange throw IllegalArgumentException, and a null message throws
        // NullPointerException.
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
    }
}
