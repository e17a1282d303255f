package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying the volume levels configured for a HAL scenario.
 */
public class HalConfigureVolumeEvent extends Event {

	private static final long serialVersionUID = 1L;
	public static final String TAG = HalConfigureVolumeEvent.class.getSimpleName();
    
	// --- CLASS CONSTANTS ---
	/** Enumeration value representing this class */
	public static final EventEnum MESSAGE_ID = EventEnum.HAL_CONFIGURE_VOLUME;
	/** Message type of this class */
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	// --- INSTANCE VARIABLES ---
	/** The HAL scenario */
	private Integer mScenario;
	/** A byte array of Volume Levels */
	private byte[] mVolumes;
	
	// --- CONSTRUCTORS ---
	public HalConfigureVolumeEvent() {
		/* Fields are filled in through the setters */
	}
	
	/**
	 * Payload after the header is a 2-byte scenario, a 2-byte volume count, then that many volume
	 * bytes, all big-endian. A count of 0 gives an empty array, not null.
	 */
	public HalConfigureVolumeEvent(byte[] message) {
		/* Parse out data */
		parse(message);
	}
	
	////////////////////////////////
	// GETTERS AND SETTERS /////////
	////////////////////////////////
	/**
	 * Set the HAL scenario
	 * 
	 */
	public HalConfigureVolumeEvent setScenario(Integer newScenario) {
		mScenario = newScenario;
		return this;
	}
	/**
	 * Returns the HAL scenario
	 * 
	 */
	public Integer getScenario() {
		return mScenario;
	}
	
	/**
	 * Set a byte array of Volume Levels
	 * 
	 */
	public HalConfigureVolumeEvent setVolumes(byte[] newVolumes) {
		// Keeps the caller's array itself, so later changes made by the caller show up in this
		// event.
		mVolumes = newVolumes;
		return this;
	}
	/**
	 * Returns a byte array of Volume Levels
	 * 
	 */
	public byte[] getVolumes() {
		// Returns the internal array, not a copy; writing to it changes this event.
		return mVolumes;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return HalConfigureVolumeEvent.MESSAGE_ID.id;
	}
	
	////////////////////////////////
	// PARSE ///////////////////////
	////////////////////////////////
	@Override
	public void parse(byte[] message) {
		/* This is the start of the payload for this message class. */
		final int start = 8;
		
		/* Create a ByteBuffer which will hold all of the parsed data. */
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		/* Get 'Scenario' from byte buffer */
		mScenario = ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
		/* Get 'Volumes' length */
		final int volumesSize = ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
		/* Get 'Volumes' from buffer */
		mVolumes = new byte[volumesSize];
		// The count is unsigned 16-bit, so up to 65535 bytes; bytes 0x01 0x00 give 256. A count
		// larger than the remaining payload throws BufferUnderflowException after the array is
		// already allocated.
		for (int i = 0; i < volumesSize; i++)
			mVolumes[i] = bb.get();
		
	}

}
