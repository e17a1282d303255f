package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This event is sent by the System SW module to Device, Audio, and UX Control.  Sent on boot in response to the LastDateUsedRequest ID.
 */
public class LastDateUsedEvent extends Event {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = LastDateUsedEvent.class.getSimpleName();
	public static final EventEnum MESSAGE_ID = EventEnum.LAST_DATE_USED;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	private Integer mMonth;
	private Integer mDay;
	private Long mYear;
	/**
	 * 
	 * @param month 1 to 12
	 * @return
	 */
	public LastDateUsedEvent setMonth(Integer month) {
		this.mMonth = month;
		return this;
	}
	/**
	 * 
	 * @return 1 to 12
	 */
	public Integer getMonth() {
		return mMonth;
	}
	/**
	 * 
	 * @param day 1 to 31
	 * @return
	 */
	public LastDateUsedEvent setDay(Integer day) {
		this.mDay = day;
		return this;
	}
	/**
	 * 
	 * @return 1 to 31
	 */
	public Integer getDay() {
		return mDay;
	}
	/**
	 * 
	 * @param year range 1970 to 2105
	 * @return
	 */
	public LastDateUsedEvent setYear(Long year) {
		this.mYear = year;
		return this;
	}
	/**
	 * 
	 * @return range 1970 to 2105
	 */
	public Long getYear() {
		return mYear;
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * Constructs the event by parsing the given message
	 */
	public LastDateUsedEvent(byte[] message) {
		// Parsing runs in the constructor, so a message shorter than 16 bytes throws while
		// constructing.
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public LastDateUsedEvent() {
		
	}
	/**
	 * The payload after the 8-byte header is month (2 bytes), day (2) and year (4), all
	 * big-endian.
	 */
	@Override
	public void parse(byte[] message) {
		
		int start = 8;
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Month and day each occupy two bytes, so 0x00 0x1F reads as 31.
		mMonth = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mDay = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		// The bytes are combined into an int before widening to long; for example, 0x00 0x00 0x08
		// 0x00 gives 2048.
		mYear = (long) (((byteBuffer.get() & 0xff) << 24) | ((byteBuffer.get() & 0xff) << 16) | ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff));
	}

}
