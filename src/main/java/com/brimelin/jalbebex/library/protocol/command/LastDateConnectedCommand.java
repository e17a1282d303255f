/*
 * Packs a month, day and year into a LAST_DATE_CONNECTED perform-command message. The setters only
 * store the boxed values, and the ranges noted on the fields are not checked anywhere in this
 * class.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command sets the month, day and year when the headset was last
 * connected.
 */
public class LastDateConnectedCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = LastDateConnectedCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.LAST_DATE_CONNECTED;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	// Month [1-12].
	private Integer mMonth;
	// Day [1-31].
	private Integer mDay;
	// Year i.e: (YYYY).
	private Long mYear;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public LastDateConnectedCommand setMonth(Integer month) {
		mMonth = month;
		return this;
	}

	public Integer getMonth() {
		return mMonth;
	}

	public LastDateConnectedCommand setDay(Integer day) {
		mDay = day;
		return this;
	}

	public Integer getDay() {
		return mDay;
	}

	public LastDateConnectedCommand setYear(Long year) {
		mYear = year;
		return this;
	}

	public Long getYear() {
		return mYear;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Builds a fixed eight-byte payload: month and day as big-endian shorts, then the year
	 * narrowed from Long to a four-byte int with intValue, which keeps only the low 32 bits. Month
	 * 12 is written as 00 0C. Every field must be set first, or unboxing throws
	 * NullPointerException.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		size += 2;
		size += 2;
		size += 4;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		byteBuffer.putShort(mMonth.shortValue());

		byteBuffer.putShort(mDay.shortValue());

		byteBuffer.putInt(mYear.intValue());

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
