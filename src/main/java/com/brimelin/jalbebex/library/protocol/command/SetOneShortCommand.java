/*
 * Builds a generic perform-command message carrying one 16-bit value. The Integer from setValue is
 * narrowed to a short and written big-endian as a two-byte body. toByteArray then returns what
 * MessageUtility.prepareMessage builds from it with this class's id, type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneShortCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneShortCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_SHORT;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * This is stored as an Integer, so values beyond the short range are accepted here and
	 * truncated only when sent.
	 */
	private Integer mValue;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetOneShortCommand setValue(Integer value) {
        this.mValue = value;
        return this;
    }
    
    public Integer getValue() {
        return mValue;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		
		// shortValue keeps the low 16 bits, so 70000 is sent as 4464. A null value throws
		// NullPointerException.
		buffer.putShort(mValue.shortValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
