package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event corresponds to an information received by the System SW module associated to the call information tracked by the Headset SW module. Please note that HeadsetCallStatus event is only forwarded when a device with profile HFP is connected.
 */
public class HeadsetCallStatusEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = HeadsetCallStatusEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.HEADSET_CALL_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mNumberOfDevices;
	private Integer mConnectionId;
	private Integer mState;
	private String mNumber;
	private String mName;
	/**
	 * 
	 * @param numberOfDevices number of remote devices tracked for call status
	 * @return
	 */
	public HeadsetCallStatusEvent setNumberOfDevices(Integer numberOfDevices) {
		this.mNumberOfDevices = numberOfDevices;
		return this;
	}
	/**
	 * 
	 * @return number of remote devices tracked for call status
	 */
	public Integer getNumberOfDevices() {
		return mNumberOfDevices;
	}
	/**
	 * 
	 * @param connectionId connection ID of the current connection
	 * @return
	 */
	public HeadsetCallStatusEvent setConnectionId(Integer connectionId) {
		this.mConnectionId = connectionId;
		return this;
	}
	/**
	 * 
	 * @return connection ID of the current connection
	 */
	public Integer getConnectionId() {
		return mConnectionId;
	}
	/**
	 * 
	 * @param state status of the current call: idle, incoming, outgoing, hold,  active, outgoing mcpy, active mcpy, hold mcpy and link loss
	 * @return
	 */
	public HeadsetCallStatusEvent setState(Integer state) {
		this.mState = state;
		return this;
	}
	/**
	 * 
	 * @return status of the current call: idle, incoming, outgoing, hold,  active, outgoing mcpy, active mcpy, hold mcpy and link loss
	 */
	public Integer getState() {
		return mState;
	}
	/**
	 * 
	 * @param number phone number of the current call (ASCII)
	 * @return
	 */
	public HeadsetCallStatusEvent setNumber(String number) {
		this.mNumber = number;
		return this;
	}
	/**
	 * 
	 * @return phone number of the current call (ASCII)
	 */
	public String getNumber() {
		return mNumber;
	}
	/**
	 * 
	 * @param name intended to be used in the future if caller name is supported and caller number is supported
	 * @return
	 */
	public HeadsetCallStatusEvent setName(String name) {
		this.mName = name;
		return this;
	}
	/**
	 * 
	 * @return intended to be used in the future if caller name is supported and caller number is supported
	 */
	public String getName() {
		return mName;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public HeadsetCallStatusEvent(byte[] message) {
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public HeadsetCallStatusEvent() {
		
	}
	/**
	 * Layout after the 8-byte header is device count (2 bytes), connection id (1), state (1),
	 * number length (2), number, name length (2), name. Each string must be fully consumed before
	 * the next length is read.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		mNumberOfDevices = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		// Single bytes are cast without masking, so 0x80 and above come out negative; for example,
		// 0xFF gives -1.
		mConnectionId = (int) byteBuffer.get();
		mState = (int) byteBuffer.get();
		// The length counts characters, not bytes. getChar consumes two big-endian bytes per
		// character, so a length of 3 consumes 6 bytes.
		int mNumberLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		StringBuffer mNumberStringBuffer = new StringBuffer();
		for (int i = 0; i < mNumberLength; i++) {
			mNumberStringBuffer.append(byteBuffer.getChar());
		}
		// A zero length gives an empty string, never null.
		mNumber = mNumberStringBuffer.toString();
		// This prefix is read only after the number's characters, so a wrong number length shifts
		// where it is taken from.
		int mNameLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		StringBuffer mNameStringBuffer = new StringBuffer();
		for (int i = 0; i < mNameLength; i++) {
			mNameStringBuffer.append(byteBuffer.getChar());
		}
		mName = mNameStringBuffer.toString();
	}

}
