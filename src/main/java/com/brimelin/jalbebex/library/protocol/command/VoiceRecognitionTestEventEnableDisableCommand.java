/*
 * Builds the VOICE_RECOGNITION_TEST_EVENT_ENABLE_DISABLE perform-command message, which carries
 * one enable flag. The chained setter stores the flag. toByteArray converts it to a single byte
 * with MessageUtility.booleanToByte and passes that payload, with the id, type and inherited
 * route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class VoiceRecognitionTestEventEnableDisableCommand extends Command {
    private static final long serialVersionUID = 1L;
    public static final String TAG = VoiceRecognitionTestEventEnableDisableCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.VOICE_RECOGNITION_TEST_EVENT_ENABLE_DISABLE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;


    /**
     * The only value serialized by toByteArray, so it should be set through the setter before the
     * message is built.
     */
    private Boolean mVoiceRecognitionEventEnable;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public VoiceRecognitionTestEventEnableDisableCommand setVoiceRecognitionEventEnable(Boolean newVoiceRecognitionEventEnable) {
        this.mVoiceRecognitionEventEnable = newVoiceRecognitionEventEnable;
        return this;
    }

    public Boolean getVoiceRecognitionEventEnable() {
        return this.mVoiceRecognitionEventEnable;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 1;
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // The one byte from booleanToByte fills the one-byte buffer exactly, so no other data
        // follows in the payload.
        payload.put(MessageUtility.booleanToByte(mVoiceRecognitionEventEnable));
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
