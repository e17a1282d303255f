/*
 * Encodes a command that configures the LED alert used to find a headset. The two-byte payload is
 * the enable flag from MessageUtility.booleanToByte followed by the timeout. prepareMessage frames
 * it with the message ID, perform-command type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureFindHeadsetLEDAlertCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureFindHeadsetLEDAlertCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_FIND_HEADSET_LED_ALERT;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	private Boolean mEnable; 
	private Integer mTimeout; 
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public ConfigureFindHeadsetLEDAlertCommand setEnable(Boolean enable) {
		this.mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
	}

	public ConfigureFindHeadsetLEDAlertCommand setTimeout(Integer timeout) {
		this.mTimeout = timeout;
		return this;
	}

	public Integer getTimeout() {
		return mTimeout;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		// Both setters should be called first, since toByteArray reads mEnable and unboxes
		// mTimeout, which throws NullPointerException when unset.
		buffer = ByteBuffer.allocate(2);
		buffer.put(MessageUtility.booleanToByte(mEnable));
		// Only the low eight bits of the timeout are sent; for example, 300 becomes 44.
		buffer.put(mTimeout.byteValue());
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
