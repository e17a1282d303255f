package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message carrying a block of user data prefixed by its length.
 */
public class UserDefinedStorageCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final String TAG = UserDefinedStorageCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.USER_DEFINED_STORAGE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private byte[] mData;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public UserDefinedStorageCommand setData(byte[] data) {
        mData = data;
        return this;
    }

    public byte[] getData() {
        return mData;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 0;
        // Two bytes for the U16 length field that comes before the data.
        msgLength += 2;
        msgLength += mData.length;
        // 5 data bytes give a 2 + 5 = 7 byte payload. mData must be set, or reading its length
        // throws NullPointerException. The prefix only holds up to 65535.
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // U16	Length Number of octets in data block
        payload.putShort((short) mData.length);
        // U8 Data Data to write to data block
        for (byte data : mData) {
            payload.put(data);
        }
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }


}
