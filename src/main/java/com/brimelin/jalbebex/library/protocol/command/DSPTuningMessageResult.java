/*
 * Decodes the DSP_TUNING_MESSAGE result. The constructor that takes a payload hands the reference
 * to CommandResult and then parses it, while the no-argument form passes -1 and leaves the data
 * null until setData is called.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.CommandResult;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DSPTuningMessageResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DSPTuningMessageCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.DSP_TUNING_MESSAGE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;


    private byte[] mData;


    public DSPTuningMessageResult(int byteReference, byte[] payload) {
        super(byteReference);
        parse(payload);
    }


    public DSPTuningMessageResult() {
        super(-1);
    }


    public DSPTuningMessageResult setData(byte[] data) {
        mData = data;
        return this;
    }


    public byte[] getData() {
        return mData;
    }


    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }



    /**
     * Skips the first 8 bytes of the payload before reading; everything after that offset is
     * copied into a fresh buffer.
     */
    public void parse(byte[] payload) {
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(payload, offset, payload.length));
        int size;

        // Two bytes form an unsigned big-endian length; masking with 0xFF stops sign extension, so
        // FF FF gives 65535, and 00 03 AA BB CC gives three data bytes AA BB CC.
        size = (buffer.get() & 0xFF) << 8 | buffer.get() & 0xFF;
        mData = new byte[size];
        // A payload shorter than the length claims makes buffer.get throw
        // BufferUnderflowException.
        for (int i = 0; i < size; i++) {
            mData[i] = (byte)buffer.get();
        }

    }

}
