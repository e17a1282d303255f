/*
 * Represents the ILLEGAL_STATISTICS_INDEX protocol exception and decodes one unsigned 16-bit
 * number of statistics from the first two payload bytes, returned by getNumberOfStatistics. It is
 * built either parsed from a message or blank.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class IllegalStatisticsIndexException extends BladeRunnerException {
	private static final long               serialVersionUID	= 1L;
	
	public static final String				TAG					= IllegalStatisticsIndexException.class.getSimpleName();
	
	public static final ExceptionEnum		MESSAGE_ID			= ExceptionEnum.ILLEGAL_STATISTICS_INDEX;
	
	public static final MessageType			MESSAGE_TYPE		= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/**
	 * Null on an instance from the no-argument constructor until set or parsed.
	 */
	private Integer                               	mNumberOfStatistics;
	
	public IllegalStatisticsIndexException setNumberOfStatistics(Integer numberOfStatistics){
		this.mNumberOfStatistics = numberOfStatistics;
		return this;
	}
	
	public Integer getNumberOfStatistics() {
		return mNumberOfStatistics;
	}
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Parsing inside the constructor means a message shorter than twelve bytes throws before the
	 * object exists.
	 */
	public IllegalStatisticsIndexException(int id, byte[] message) {
		super(id);
		this.parse(message);
	}

	public IllegalStatisticsIndexException(){
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		int temp = (message[6] & 0xFF) << 8;
		temp += message[7] & 0xFF;
		this.setInitiatorId(temp);
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
		// Message bytes 10 and 11 form the value big-endian; for example 0x00, 0x2A gives 42. With
		// fewer than two payload bytes, get throws BufferUnderflowException.
		mNumberOfStatistics = (buffer.get() & 0xFF) << 8 | (0xFF & buffer.get());
	}
}
