/*
 * Builds the part-number request. The caller stores a Long with setPartNumber, and toByteArray
 * writes it as a four-byte big-endian integer. That payload goes to MessageUtility.prepareMessage
 * with this command's ID, type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class PartNumberCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = PartNumberCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.PART_NUMBER;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    private Long mPartNumber;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public PartNumberCommand setPartNumber(Long pPartNumber){
        mPartNumber = pPartNumber;
        return this;
    }

    public Long getPartNumber(){
        return mPartNumber;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        // 3 + 1 is four bytes, exactly what putInt fills, so the payload has no spare bytes.
        ByteBuffer lBuffer = ByteBuffer.allocate( 3 + 1 );
        
        // Unboxing throws NullPointerException if no part number was set. The cast keeps only the
        // low 32 bits, so 0x100000005 is sent as 5.
        lBuffer.putInt((int) (long) mPartNumber);
        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
