/*
 * Builds the perform-command message for DSP_UPDATE_PARAMETERS, whose payload is the codec value
 * as one byte. The caller sets the codec through the chained setter, and toByteArray packs it and
 * passes it with the message id, type and inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class DSPUpdateParametersCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DSPUpdateParametersCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.DSP_UPDATE_PARAMETERS;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    /**
     * Null until setCodec is called; toByteArray unboxes it and throws NullPointerException while
     * it is unset.
     */
    private Integer mCodec;


    public DSPUpdateParametersCommand setCodec(Integer codec) {
        mCodec = codec;
        return this;
    }


    public Integer getCodec() {
        return mCodec;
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
        
        // byteValue keeps only the low eight bits, so a codec of 258 is sent as 2.
        buffer.put((byte) mCodec.byteValue());


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
