/*
 * Builds the perform-command message that picks a default outbound interface. The chosen number
 * becomes a one-byte body, and toByteArray returns what MessageUtility.prepareMessage makes of it
 * together with this class's id, type and route. setInterfaceType must be called before
 * toByteArray, which unboxes the field.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetDefaultOutboundInterfaceCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetDefaultOutboundInterfaceCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_DEFAULT_OUTBOUND_INTERFACE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * Numeric codes for the interfaces. The field below holds a plain Integer, so getValue() gives
	 * the number that can be passed to setInterfaceType.
	 */
	public enum InterfaceType {
		InterfacePstn(0),
		InterfaceUsb(1),
		InterfaceMobile(2),
		;
	 
		int value;
	 
		private InterfaceType(int value) {
			this.value = value;
		}
	 
		public int getValue() {
			return value;
		}
	}
	/**
	 * Any Integer is accepted, but only its low 8 bits reach the message.
	 */
	private Integer mInterfaceType;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetDefaultOutboundInterfaceCommand setInterfaceType(Integer interfaceType) {
        this.mInterfaceType = interfaceType;
        return this;
    }
    
    public Integer getInterfaceType() {
        return mInterfaceType;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The whole body is one byte.
		ByteBuffer buffer = ByteBuffer.allocate(1);
		
		buffer.put(mInterfaceType.byteValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
