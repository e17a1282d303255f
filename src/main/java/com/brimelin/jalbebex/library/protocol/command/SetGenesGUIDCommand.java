/*
 * Builds the perform-command message that sends a GUID as raw bytes. The body is a 16-bit
 * big-endian length followed by the bytes themselves, wrapped by MessageUtility.prepareMessage
 * with this class's id, type and route. The GUID must be set before toByteArray, which reads its
 * length.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetGenesGUIDCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetGenesGUIDCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_GENES_GUID;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private byte[] mGuid;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    /**
     * The array is kept by reference, so changing it afterwards changes what the next toByteArray
     * sends.
     */
    public SetGenesGUIDCommand setGuid(byte[] guid) {
        this.mGuid = guid;
        return this;
    }
    
    public byte[] getGuid() {
        return mGuid;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// A 16-byte GUID gives an 18-byte body: two length bytes plus the data.
		ByteBuffer buffer = ByteBuffer.allocate(0+2+(mGuid.length));
		
		// Lengths above 32767 wrap negative when cast to short.
		buffer.putShort((short)mGuid.length);
		
		for (byte s : mGuid) {
			buffer.put(s);
		}
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
