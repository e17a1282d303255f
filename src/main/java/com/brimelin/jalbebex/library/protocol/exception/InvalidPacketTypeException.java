/*
 * Turns a received protocol message into an exception that carries the sender's initiator id and
 * one invalid type value. The byte-array constructor parses the bytes straight away. The
 * no-argument constructor passes -1 as the internal id and leaves the type null, so it can be
 * filled in through the chaining setter.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class InvalidPacketTypeException extends BladeRunnerException {

  private static final long serialVersionUID = 1L;
  
  public static final String TAG = InvalidPacketTypeException.class.getSimpleName();
  public static final ExceptionEnum MESSAGE_ID = ExceptionEnum.INVALID_PACKET_TYPE;
  public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

  /**
   * Stays null until parse or setInvalidType runs.
   */
  private Integer mInvalidType;

  public InvalidPacketTypeException setInvalidType(final Integer invalidType) {
    mInvalidType = invalidType;
    return this;
  }

  public Integer getInvalidType() {
    return mInvalidType;
  }

  @Override
  public int getBladeRunnerMessageId() {
    return MESSAGE_ID.id;
  }

  /**
   * Parsing runs inside the constructor, so a malformed message makes construction itself throw.
   */
  public InvalidPacketTypeException(final int internalId, final byte[] message) {
    super(internalId);
    parse(message);
  }

  public InvalidPacketTypeException() {
    super(-1);
  }

  @Override
  public void parse(final byte[] message) {

    // Bytes 6 and 7 form a big-endian unsigned 16-bit id. For example, 0x01 then 0x2C gives 256 +
    // 44 = 300.
    int initiatorId = (message[6] & 0xFF) << 8;
    initiatorId += message[7] & 0xFF;
    setInitiatorId(initiatorId);

    final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
    // The first payload byte is read as a signed value, so 0x05 gives 5 but 0xFF gives -1, not
    // 255. A message of exactly 10 bytes leaves the buffer empty, and get then throws
    // BufferUnderflowException.
    mInvalidType = ((int) byteBuffer.get());
  }
}
