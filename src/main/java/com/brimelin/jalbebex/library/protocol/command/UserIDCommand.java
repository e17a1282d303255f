/*
 * Builds the USER_ID perform-command message from a caller-supplied byte array. The chained setter
 * stores the array. toByteArray writes a 16-bit count followed by the raw bytes and passes that
 * payload, with the id, type and inherited route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class UserIDCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final String TAG = UserIDCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.USER_ID;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private byte[] mUserID;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public UserIDCommand setUserID(byte[] userID) {
        mUserID = userID;
        return this;
    }

    public byte[] getUserID() {
        return mUserID;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 0;
        // The payload size is two bytes for the count plus one per ID byte; for example, a 6-byte
        // ID gives 8 bytes: 0x00 0x06 and then the six ID bytes.
        msgLength += 2;
        msgLength += mUserID.length;
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // U16	Number Number of bytes in ID
        payload.putShort((short) mUserID.length);
        // U8 Data Data being sent
        for (byte data : mUserID) {
            // Bytes are copied in array order right after the big-endian count, which fills the
            // buffer exactly.
            payload.put(data);
        }
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }


}
