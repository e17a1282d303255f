package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event holding the current scenario id, read as a two-byte big-endian value that follows an
 * 8-byte header.
 */
public class HalCurrentScenarioEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = HalCurrentScenarioEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.HAL_CURRENT_SCENARIO;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mScenario;
	/**
	 * 
	 * @param scenario id of current scenario (scenario and EQ set are dependent)
	 * @return
	 */
	public HalCurrentScenarioEvent setScenario(Integer scenario) {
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
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public HalCurrentScenarioEvent(byte[] message) {
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public HalCurrentScenarioEvent() {
		
	}
	@Override
	public void parse(byte[] message) {
		
		// Fields start after the first 8 bytes. A message shorter than that makes copyOfRange
		// throw IllegalArgumentException.
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Masking with 0xff keeps each byte unsigned, so 0x01 0x80 gives 384 and never a negative
		// id.
		mScenario = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
	}

}
