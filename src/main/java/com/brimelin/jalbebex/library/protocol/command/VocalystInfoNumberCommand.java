/*
 * Builds the VOCALYST_INFO_NUMBER perform-command message from a phone-number string. The chained
 * setter stores the string. toByteArray writes a 16-bit character count followed by the string
 * encoded two bytes per character, leaves room for a two-byte zero terminator, and passes the
 * payload, with the id, type and inherited route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public class VocalystInfoNumberCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final int ASSOCIATED_SETTING_ID = 2580;

    public static final int ASSOCIATED_EVENT_ID = 2582;

    public static final String TAG = VocalystInfoNumberCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.VOCALYST_INFO_NUMBER;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private String mInfoPhoneNumber;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public VocalystInfoNumberCommand setInfoPhoneNumber(String infoPhoneNumber) {
        mInfoPhoneNumber = infoPhoneNumber;
        return this;
    }

    public String getInfoPhoneNumber() {
        return mInfoPhoneNumber;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 0;
        msgLength += 2;
        // Each character takes two bytes, and the extra character's two bytes stay zero because
        // ByteBuffer.allocate zero-fills; for "abc" the size is 2 + (3 + 1) * 2 = 10 bytes.
        msgLength += (mInfoPhoneNumber.length() + 1) * 2;
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // The prefix counts characters, not bytes, so "abc" gives 0x00 0x03 even though six
        // encoded bytes follow.
        payload.putShort((short) mInfoPhoneNumber.length());
        try {
            payload.put(mInfoPhoneNumber.getBytes("UCS-2"));
        } catch (UnsupportedEncodingException e) {
            // If the encoding name is not available, the exception is only logged and the message
            // is still sent, with the count prefix followed by zero bytes.
            Log.e(TAG, "", e);
        }
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }


}
