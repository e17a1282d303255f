/*
 * Decodes the instrumentation reply. The two-argument constructor hands the received bytes
 * straight to parse. parse skips the 8-byte header, reads a two-byte big-endian length and copies
 * that many bytes into mData. The no-argument constructor passes -1, skips parsing and leaves
 * mData null until setData is called.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.CommandResult;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class PlatformSpecificInstrumentationMessageResult extends CommandResult {
    private final static long serialVersionUID = 1L;
    /**
     * TAG holds the command class's simple name, not this class's.
     */
    public static final String TAG = PlatformSpecificInstrumentationMessageCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.PLATFORM_SPECIFIC_INSTRUMENTATION_MESSAGE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    private byte[] mData;

    public PlatformSpecificInstrumentationMessageResult(int pInternalId, byte[] pMessage){
        super(pInternalId);
        parse(pMessage);
    }

    public PlatformSpecificInstrumentationMessageResult(){
        super(-1);
    }

    public PlatformSpecificInstrumentationMessageResult setData(byte[] pData){
        mData = pData;
        return this;
    }

    public byte[] getData(){
        return mData;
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

        // data 
        lLength = ((lBuffer.get() & 0xFF) << 8) | (lBuffer.get() & 0xFF);
        mData = new byte[lLength];
        for(int i = 0; i < lLength; i++){
            mData[i] = lBuffer.get();
        }
    }
}
