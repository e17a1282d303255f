/*
 * Sends an opaque instrumentation payload. setData stores the bytes, and toByteArray prefixes them
 * with a two-byte big-endian length. MessageUtility.prepareMessage then frames them with this
 * command's ID, type and route. PlatformSpecificInstrumentationMessageResult reads the same
 * length-then-data layout back.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class PlatformSpecificInstrumentationMessageCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = PlatformSpecificInstrumentationMessageCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.PLATFORM_SPECIFIC_INSTRUMENTATION_MESSAGE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    private byte[] mData;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public PlatformSpecificInstrumentationMessageCommand setData(byte[] pData){
        mData = pData;
        return this;
    }

    public byte[] getData(){
        return mData;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        // Two length bytes plus the data, so 3 data bytes give a 5-byte payload. Data must be set
        // first, or mData.length throws NullPointerException.
        ByteBuffer lBuffer = ByteBuffer.allocate( 2 + mData.length );
        
        lBuffer.putShort((short)(mData.length));
        
        for(byte b : mData){
            lBuffer.put((byte)b);
        }

        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
