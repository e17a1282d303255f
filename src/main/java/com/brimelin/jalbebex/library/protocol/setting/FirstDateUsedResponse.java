/*
 * Decodes the first-date-used reply into month, day and year. The payload constructor passes the
 * tag up and calls parse; the no-argument constructor uses tag -1 and leaves all three fields null
 * until the setters fill them.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FirstDateUsedResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = FirstDateUsedRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FIRST_DATE_USED;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Integer mMonth;
	private Integer mDay;
	private Long mYear;
	
	public FirstDateUsedResponse setMonth(Integer month) { mMonth = month; return this; }
	public Integer getMonth() { return mMonth; }
	public FirstDateUsedResponse setDay(Integer day) { mDay = day; return this; }
	public Integer getDay() { return mDay; }	
	public FirstDateUsedResponse setYear(Long year) { mYear = year; return this; }
	public Long getYear() { return mYear; }	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public FirstDateUsedResponse(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public FirstDateUsedResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		// Month and day are two bytes each, high byte first: 0x00 0x0C gives 12.
		mMonth = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
		mDay = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
		// Four bytes, high first, so 0x00 0x00 0x01 0x02 gives 258; the first shift runs in int
		// before widening, so a top byte of 0x80 or more gives a negative year.
		mYear = ((long) ((bb.get() & 0xff)<<24)) | ((bb.get() & 0xff)<<16) | ((bb.get() & 0xff)<<8) | (bb.get() & 0xff);
	}
}
