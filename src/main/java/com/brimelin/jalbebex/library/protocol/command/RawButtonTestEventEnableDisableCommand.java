/*
 * Sends an enable/disable flag for raw button test events. The Boolean given to
 * setRawButtonEventEnable becomes one payload byte via MessageUtility.booleanToByte.
 * prepareMessage then frames it with this command's ID, type and route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class RawButtonTestEventEnableDisableCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = RawButtonTestEventEnableDisableCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.RAW_BUTTONTEST_EVENT_ENABLE_DISABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    /**
     * This is a boxed Boolean, so it stays null until set. How null converts is up to
     * MessageUtility.booleanToByte.
     */
    private Boolean mRawButtonEventEnable;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public RawButtonTestEventEnableDisableCommand setRawButtonEventEnable(Boolean pRawButtonEventEnable){
        mRawButtonEventEnable = pRawButtonEventEnable;
        return this;
    }

    public Boolean getRawButtonEventEnable(){
        return mRawButtonEventEnable;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        // The payload is exactly one byte, holding the converted flag.
        ByteBuffer lBuffer = ByteBuffer.allocate( 1 );
        
        lBuffer.put(MessageUtility.booleanToByte(mRawButtonEventEnable));
        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
