/*
 * Builds the perform-command message for ENABLE_ICU_OVER_SPP, whose payload is a single flag byte.
 * The caller sets the flag through the chained setter; toByteArray converts it with
 * MessageUtility.booleanToByte and passes the one-byte payload with the message id, type and
 * inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class EnableICUOverSPPCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = EnableICUOverSPPCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.ENABLE_ICU_OVER_SPP;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    /**
     * Boxed, so it stays null until setEnable is called.
     */
    private Boolean mEnable;


    public EnableICUOverSPPCommand setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }


    public Boolean getEnable() {
        return mEnable;
    }

    public HashSet<String> getIdentifier() {
		return null;
	}

    /**
     * Serializes message to a byte[] according to the message format that can be
     * sent to the Blade processor.
     *
     * @return byte[] message
     */
    public byte[] toByteArray() {
        int size = 0;
        size += 1;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        // The byte stored for true or false comes from booleanToByte, the same conversion the
        // other flag commands here use.
        buffer.put((byte) MessageUtility.booleanToByte(mEnable));


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
