/*
 * Builds the wire message for a command carrying one string: toByteArray writes a two-byte
 * character count and the UCS-2 bytes of the value set through the chained setter, then wraps that
 * payload with the fixed command id, type and inherited route via MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneStringCommand extends Command {

    public static final String TAG = SetOneStringCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_STRING;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private String mValue;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetOneStringCommand setValue(String value) {
        this.mValue = value;
        return this;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize += 2; // value size
        // For "abc" the size is 2 + (3 + 1) * 2 = 10 bytes, and the last two are left zero by
        // allocation to act as the terminator. mValue must be set first, because a null value
        // throws NullPointerException here.
        msgPayloadSize += (mValue.length() + 1) * 2; // value length (+1 for UTF16 null terminator) * 2 (16bit character size)

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // Big-endian count of characters, not bytes, and it leaves out the terminator.
        msgPayload.putShort((short) mValue.length());

        try {
            msgPayload.put(mValue.getBytes("UCS-2"));
        } catch (UnsupportedEncodingException e) {
            // The failure is only logged, so the message still goes out with its count and zeroed
            // string bytes.
            Log.e(TAG, "", e);
        }

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
