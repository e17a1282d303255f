/*
 * Sends a single Boolean state. setState stores it, and toByteArray turns it into one payload byte
 * with MessageUtility.booleanToByte. prepareMessage then frames that byte with this command's ID,
 * type and route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ReceiveAudioStateCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = ReceiveAudioStateCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.RECEIVE_AUDIO_STATE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    /**
     * This is a boxed Boolean, so it stays null until setState is called. Converting null is left
     * to booleanToByte.
     */
    private Boolean mState;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public ReceiveAudioStateCommand setState(Boolean pState){
        mState = pState;
        return this;
    }

    public Boolean getState(){
        return mState;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        // One byte holds the state, so the payload length never varies.
        ByteBuffer lBuffer = ByteBuffer.allocate( 1 );
        
        lBuffer.put(MessageUtility.booleanToByte(mState));
        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
