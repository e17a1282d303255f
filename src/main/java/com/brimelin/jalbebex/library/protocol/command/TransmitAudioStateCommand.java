/*
 * Builds the TRANSMIT_AUDIO_STATE perform-command message, which carries one on/off flag. The
 * chained setter stores the flag. toByteArray turns it into a one-byte payload and passes that,
 * with the id, type and inherited route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class TransmitAudioStateCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final String TAG = TransmitAudioStateCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.TRANSMIT_AUDIO_STATE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    /**
     * Read only by toByteArray, so it needs a value before the message is serialized.
     */
    private Boolean mState;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public TransmitAudioStateCommand setState(Boolean state) {
        mState = state;
        return this;
    }

    public Boolean getState() {
        return mState;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 1;
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // The single byte from MessageUtility.booleanToByte fills the whole one-byte payload.
        payload.put(MessageUtility.booleanToByte(mState));
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }


}
