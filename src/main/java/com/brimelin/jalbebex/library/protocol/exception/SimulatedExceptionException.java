/*
 * Wraps a protocol message as an exception that decodes only the initiator id. Construction from
 * bytes parses at once, and the empty constructor passes -1 as the internal id and reads nothing.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SimulatedExceptionException extends BladeRunnerException {

  private static final long serialVersionUID = 1L;
  
  public static final String TAG = SimulatedExceptionException.class.getSimpleName();
  public static final ExceptionEnum MESSAGE_ID = ExceptionEnum.SIMULATED_EXCEPTION;
  public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

  @Override
  public int getBladeRunnerMessageId() {
    // Supplies the ExceptionEnum id that identifies this error kind.
    return MESSAGE_ID.id;
  }

  public SimulatedExceptionException(final int internalId, final byte[] message) {
    super(internalId);
    parse(message);
  }

  public SimulatedExceptionException() {
    super(-1);
  }

  @Override
  public void parse(final byte[] message) {

    // For example, bytes 0x00 and 0x07 give an initiator id of 7.
    int initiatorId = (message[6] & 0xFF) << 8;
    initiatorId += message[7] & 0xFF;
    setInitiatorId(initiatorId);

    ByteBuffer.wrap(Arrays.copyOfRange(message, 10, message.length));
  }
}
