/*
 * Decodes a protocol message into an exception listing 16-bit service ids along with the sender's
 * initiator id. The byte-array constructor parses at once. The no-argument form leaves mIds null
 * until setIds is called.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class InvalidServiceIDsException extends BladeRunnerException {

  private static final long serialVersionUID = 1L;
  
  public static final String TAG = InvalidServiceIDsException.class.getSimpleName();
  public static final ExceptionEnum MESSAGE_ID = ExceptionEnum.INVALID_SERVICE_IDS;
  public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

  private int[] mIds;

  /**
   * Stores the given array reference directly and returns this, so calls can be chained.
   */
  public InvalidServiceIDsException setIds(final int[] ids) {
    mIds = ids;
    return this;
  }

  public int[] getIds() {
    return mIds;
  }

  @Override
  public int getBladeRunnerMessageId() {
    return MESSAGE_ID.id;
  }

  public InvalidServiceIDsException(final int internalId, final byte[] message) {
    super(internalId);
    parse(message);
  }

  public InvalidServiceIDsException() {
    super(-1);
  }

  @Override
  public void parse(final byte[] message) {

    int initiatorId = (message[6] & 0xFF) << 8;
    initiatorId += message[7] & 0xFF;
    setInitiatorId(initiatorId);

    final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
    // The payload starts at offset 10 with a big-endian 16-bit entry count, so 0 to 65535 entries
    // are possible.
    final int mIdsLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
    mIds = new int[mIdsLength];
    for (int mIdsIndex = 0; mIdsIndex < mIdsLength; ++mIdsIndex) {
      // Each id is two bytes, high byte first. For example, 00 01 12 34 yields a single id, 0x1234
      // = 4660. Too few bytes for the stated count makes get throw BufferUnderflowException.
      mIds[mIdsIndex] = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
    }
  }
}
