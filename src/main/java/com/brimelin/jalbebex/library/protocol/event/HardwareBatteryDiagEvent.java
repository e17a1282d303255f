package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This message carry all the needed data for a thorough analysis of the hardware side of battery management and is meant to be used for debug/diagnostic only.
 */
public class HardwareBatteryDiagEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = HardwareBatteryDiagEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.HARDWARE_BATTERY_DIAG;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private byte[] mHardwareBatteryData;
	/**
	 * 
	 * @param hardwareBatteryData Data buffer carrying all the analysis data.
	 * @return
	 */
	public HardwareBatteryDiagEvent setHardwareBatteryData(byte[] hardwareBatteryData) {
		this.mHardwareBatteryData = hardwareBatteryData;
		return this;
	}
	/**
	 * 
	 * @return Data buffer carrying all the analysis data.
	 */
	public byte[] getHardwareBatteryData() {
		return mHardwareBatteryData;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public HardwareBatteryDiagEvent(byte[] message) {
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public HardwareBatteryDiagEvent() {
		
	}
	/**
	 * Payload is a two-byte big-endian length followed by that many data bytes. For example, 0x00
	 * 0x03 followed by three bytes gives a 3-byte array.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		int mHardwareBatteryDataLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		// The prefix caps the buffer at 65535 bytes. A zero length yields an empty array, and a
		// payload shorter than the length throws BufferUnderflowException.
		mHardwareBatteryData = new byte[mHardwareBatteryDataLength];
		for (int i = 0; i < mHardwareBatteryDataLength; i++) {
			mHardwareBatteryData[i] = byteBuffer.get();
		}
	}

}
