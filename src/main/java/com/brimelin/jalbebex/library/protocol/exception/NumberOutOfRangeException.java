/*
 * Parses a message into an exception giving the initiator id plus a minimum and a maximum bound.
 * Both bounds come from the payload as 64-bit values. The no-argument constructor leaves them null
 * so that the chaining setters can fill them in.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class NumberOutOfRangeException extends BladeRunnerException {

  private static final long serialVersionUID = 1L;
  
  public static final String TAG = NumberOutOfRangeException.class.getSimpleName();
  public static final ExceptionEnum MESSAGE_ID = ExceptionEnum.NUMBER_OUT_OF_RANGE;
  public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

  /**
   * Boxed so that null can mean a bound has not been set yet.
   */
  private Long mMaximum;
  private Long mMinimum;

  public NumberOutOfRangeException setMinimum(final Long minimum) {
    mMinimum = minimum;
    return this;
  }

  public Long getMinimum() {
    return mMinimum;
  }

  public NumberOutOfRangeException setMaximum(final Long maximum) {
    mMaximum = maximum;
    return this;
  }

  public Long getMaximum() {
    return mMaximum;
  }

  @Override
  public int getBladeRunnerMessageId() {
    return MESSAGE_ID.id;
  }

  /**
   * Construction needs at least 26 bytes, or parsing throws.
   */
  public NumberOutOfRangeException(final int internalId, final byte[] message) {
    super(internalId);
    parse(message);
  }

  public NumberOutOfRangeException() {
    super(-1);
  }

  @Override
  public void parse(final byte[] message) {

    int initiatorId = (message[6] & 0xFF) << 8;
    initiatorId += message[7] & 0xFF;
    setInitiatorId(initiatorId);

    final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
    // ByteBuffer defaults to big-endian, so bytes 10 to 17 give the minimum and bytes 18 to 25 the
    // maximum. The minimum must be read first because each getLong advances the position by 8.
    mMinimum = ((long) byteBuffer.getLong());
    mMaximum = ((long) byteBuffer.getLong());
  }
}
