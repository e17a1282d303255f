/*
 * Uses the same layout as the last-connected command but under the LAST_DATE_USED id. The setters
 * store a month, day and year, and toByteArray frames them with the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command sets the month, day and year when the headset is last used.
 */
public class LastDateUsedCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = LastDateUsedCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.LAST_DATE_USED;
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

	public LastDateUsedCommand setMonth(Integer month) {
		mMonth = month;
		return this;
	}

	public Integer getMonth() {
		return mMonth;
	}

	public LastDateUsedCommand setDay(Integer day) {
		mDay = day;
		return this;
	}

	public Integer getDay() {
		return mDay;
	}

	public LastDateUsedCommand setYear(Long year) {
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
	 * Produces eight payload bytes: two for the month, two for the day and four for the year taken
	 * through Long.intValue, all big-endian as ByteBuffer writes by default. Day 31 becomes 00 1F.
	 * Null fields make the unboxing calls throw, and values wider than a short or int keep only
	 * their low bits.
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
