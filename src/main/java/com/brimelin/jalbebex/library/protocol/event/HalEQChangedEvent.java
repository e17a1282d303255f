package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This message is used to notify the system of an EQ set being enabled, and also to communicate the EQ bands
 */
public class HalEQChangedEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = HalEQChangedEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.HAL_EQ_CHANGED;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mScenario;
	private Integer mNumberOfEQs;
	private Integer mEQId;
	private byte[] mEQSettings;
	/**
	 * 
	 * @param scenario id of current scenario (scenario and EQ set are dependent)
	 * @return
	 */
	public HalEQChangedEvent setScenario(Integer scenario) {
		this.mScenario = scenario;
		return this;
	}
	/**
	 * 
	 * @return id of current scenario (scenario and EQ set are dependent)
	 */
	public Integer getScenario() {
		return mScenario;
	}
	/**
	 * 
	 * @param numberOfEQs total number of EQs available for the current scenario. 0xFFFF value means that no EQ have been found.
	 * @return
	 */
	public HalEQChangedEvent setNumberOfEQs(Integer numberOfEQs) {
		this.mNumberOfEQs = numberOfEQs;
		return this;
	}
	/**
	 * 
	 * @return total number of EQs available for the current scenario. 0xFFFF value means that no EQ have been found.
	 */
	public Integer getNumberOfEQs() {
		return mNumberOfEQs;
	}
	/**
	 * 
	 * @param eQId Value that identifies the activated EQ 0xFF value means that no EQ have been found.
	 * @return
	 */
	public HalEQChangedEvent setEQId(Integer eQId) {
		this.mEQId = eQId;
		return this;
	}
	/**
	 * 
	 * @return Value that identifies the activated EQ 0xFF value means that no EQ have been found.
	 */
	public Integer getEQId() {
		return mEQId;
	}
	/**
	 * 
	 * @param eQSettings Data buffer defining the new EQ configuration. Can be NULL if no EQ have been found.
	 * @return
	 */
	public HalEQChangedEvent setEQSettings(byte[] eQSettings) {
		this.mEQSettings = eQSettings;
		return this;
	}
	/**
	 * 
	 * @return Data buffer defining the new EQ configuration. Can be NULL if no EQ have been found.
	 */
	public byte[] getEQSettings() {
		return mEQSettings;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public HalEQChangedEvent(byte[] message) {
		// Parsing happens in the constructor, so malformed input throws here and no instance is
		// returned.
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public HalEQChangedEvent() {
		
	}
	/**
	 * Layout after the 8-byte header is scenario (2 bytes), EQ count (2), EQ id (1), settings
	 * length (2), then that many settings bytes. Fields must be read in this order. A payload
	 * shorter than the declared length throws BufferUnderflowException.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		mScenario = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		// This is a masked 16-bit read, so the 0xFFFF "no EQ" marker arrives as 65535.
		mNumberOfEQs = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mEQId = (int) byteBuffer.get();
		int mEQSettingsLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		// An array is always allocated, so after parse the settings are empty rather than null
		// when the length is zero. Bytes past the declared length are ignored.
		mEQSettings = new byte[mEQSettingsLength];
		for (int i = 0; i < mEQSettingsLength; i++) {
			mEQSettings[i] = byteBuffer.get();
		}
	}

}
