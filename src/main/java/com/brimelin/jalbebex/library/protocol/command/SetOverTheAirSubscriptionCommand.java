/*
 * Serializes a single-flag command. MessageUtility.booleanToByte turns the value stored by the
 * chained setter into a one-byte payload, which prepareMessage wraps with the fixed command id,
 * the perform-command type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOverTheAirSubscriptionCommand extends Command {

    public static final String TAG = SetOverTheAirSubscriptionCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_OVER_THE_AIR_SUBSCRIPTION;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Boolean mOtaEnabled;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetOverTheAirSubscriptionCommand setOtaEnabled(Boolean otaEnabled) {
        this.mOtaEnabled = otaEnabled;
        return this;
    }

    public Boolean getOtaEnabled() {
        return mOtaEnabled;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        // The payload is exactly one byte, holding only the flag.
        msgPayloadSize++; // enabled

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // The flag should be set before serializing, since it is passed straight to booleanToByte.
        msgPayload.put(MessageUtility.booleanToByte(mOtaEnabled));

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
