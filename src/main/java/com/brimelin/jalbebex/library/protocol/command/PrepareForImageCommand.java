/*
 * Sends the bytes given to setWFPHeader as a length-prefixed payload.
 * MessageUtility.prepareMessage frames it with this command's ID, type and route. The class also
 * overrides the response-time limit that Command applies to it.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class PrepareForImageCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = PrepareForImageCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.PREPARE_FOR_IMAGE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    private byte[] mWFPHeader;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public PrepareForImageCommand setWFPHeader(byte[] pWFPHeader){
        mWFPHeader = pWFPHeader;
        return this;
    }

    public byte[] getWFPHeader(){
        return mWFPHeader;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }
    
    /**
     * The value 15 replaces Command's response-time limit for this command only; its unit and the
     * base value are defined in Command.
     */
    @Override
    public int getMaxResponseTime() {
        return 15;
    }

    @Override
    public byte[] toByteArray(){
        // Two big-endian length bytes come before the header bytes, so a 10-byte header gives a
        // 12-byte payload. A null header throws NullPointerException here.
        ByteBuffer lBuffer = ByteBuffer.allocate( 2 + mWFPHeader.length );
        
        lBuffer.putShort((short)(mWFPHeader.length));
        
        for(byte b : mWFPHeader){
            lBuffer.put((byte)b);
        }

        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
