/*
 * Builds the perform-command message for FLASH_CALL, whose payload is one value. The caller sets
 * it through the chained setter, and toByteArray writes it as a two-byte short and passes it with
 * the message id, type and inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class FlashCallCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = FlashCallCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.FLASH_CALL;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    /**
     * Null until setValue is called; toByteArray unboxes it and throws NullPointerException while
     * it is unset.
     */
    private Integer mValue;


    public FlashCallCommand setValue(Integer value) {
        mValue = value;
        return this;
    }


    public Integer getValue() {
        return mValue;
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
        size += 2;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        // ByteBuffer writes big-endian by default, so a value of 5 is sent as 00 05.
        buffer.putShort((short) mValue.shortValue());


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
