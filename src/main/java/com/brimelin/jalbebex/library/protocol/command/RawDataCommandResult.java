/*
 * Decodes the raw data command reply. The two-argument constructor passes the bytes straight to
 * parse, which skips the 8-byte header. It then reads a two-byte big-endian length and copies that
 * many bytes into mRawDataCommand. The no-argument constructor passes -1 and leaves the field null
 * until the setter is used.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.CommandResult;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RawDataCommandResult extends CommandResult {
    private final static long serialVersionUID = 1L;
    /**
     * TAG holds RawDataCommandCommand's simple name, so the command and its result share one tag
     * string.
     */
    public static final String TAG = RawDataCommandCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.RAW_DATA_COMMAND;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    private byte[] mRawDataCommand;

    public RawDataCommandResult(int pInternalId, byte[] pMessage){
        super(pInternalId);
        parse(pMessage);
    }

    public RawDataCommandResult(){
        super(-1);
    }

    public RawDataCommandResult setRawDataCommand(byte[] pRawDataCommand){
        mRawDataCommand = pRawDataCommand;
        return this;
    }

    public byte[] getRawDataCommand(){
        return mRawDataCommand;
    }

    @Override
    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    @Override
    public void parse(byte[] pMessage){
        // payload starts after the 8-byte header
        ByteBuffer lBuffer = ByteBuffer.wrap(Arrays.copyOfRange(pMessage, 8, pMessage.length));

        int lLength;

        // rawDataCommand 
        lLength = ((lBuffer.get() & 0xFF) << 8) | (lBuffer.get() & 0xFF);
        mRawDataCommand = new byte[lLength];
        for(int i = 0; i < lLength; i++){
            mRawDataCommand[i] = lBuffer.get();
        }
    }
}
