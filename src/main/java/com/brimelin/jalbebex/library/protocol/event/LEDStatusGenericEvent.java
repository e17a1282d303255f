package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This generic message delivers color and state for any LED that accepts these settings in the perspective of the external world. It aims to hide possible specificities in implementation of different LEDs. Considering this, it needs two data fields to be defined for every LED in the docs: one identifies the LED and the other defines the color. The state is sent separately; it shows how the LED with defined color is be perceived by human organs.
 */
public class LEDStatusGenericEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = LEDStatusGenericEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.LED_STATUS_GENERIC;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private byte[] mID;
	private byte[] mColor;
	private byte[] mState;
	/**
	 * 
	 * @param iD Identification of LED this message refers to -- for example: Palm, Logo, Power, etc...
	 * @return
	 */
	public LEDStatusGenericEvent setID(byte[] iD) {
		this.mID = iD;
		return this;
	}
	/**
	 * 
	 * @return Identification of LED this message refers to -- for example: Palm, Logo, Power, etc...
	 */
	public byte[] getID() {
		return mID;
	}
	/**
	 * 
	 * @param color light color enumeration according to led used
	 * @return
	 */
	public LEDStatusGenericEvent setColor(byte[] color) {
		this.mColor = color;
		return this;
	}
	/**
	 * 
	 * @return light color enumeration according to led used
	 */
	public byte[] getColor() {
		return mColor;
	}
	/**
	 * 
	 * @param state state of the LED can be off, on (default), low / high intensity,  pulsing, etc..
	 * @return
	 */
	public LEDStatusGenericEvent setState(byte[] state) {
		this.mState = state;
		return this;
	}
	/**
	 * 
	 * @return state of the LED can be off, on (default), low / high intensity,  pulsing, etc..
	 */
	public byte[] getState() {
		return mState;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public LEDStatusGenericEvent(byte[] message) {
		// Parsing happens during construction, so malformed input throws instead of returning a
		// partly filled event.
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public LEDStatusGenericEvent() {
		
	}
	/**
	 * Three length-prefixed byte arrays follow the 8-byte header, in the order ID, color, state.
	 * Each prefix is a two-byte big-endian count. For example, 00 01 05 | 00 01 02 | 00 00 gives
	 * ID {5}, color {2} and an empty state.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		int mIDLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mID = new byte[mIDLength];
		for (int i = 0; i < mIDLength; i++) {
			mID[i] = byteBuffer.get();
		}
		// This prefix sits right after the last ID byte, so the ID length decides where the color
		// begins.
		int mColorLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mColor = new byte[mColorLength];
		for (int i = 0; i < mColorLength; i++) {
			mColor[i] = byteBuffer.get();
		}
		int mStateLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		// Zero lengths produce empty arrays rather than null. A payload that ends before a
		// declared length throws BufferUnderflowException, and bytes after the state are ignored.
		mState = new byte[mStateLength];
		for (int i = 0; i < mStateLength; i++) {
			mState[i] = byteBuffer.get();
		}
	}

}
