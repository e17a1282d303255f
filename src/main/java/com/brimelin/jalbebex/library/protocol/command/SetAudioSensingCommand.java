/*
 * Builds the command that turns audio sensing on or off, with a single flag byte as the payload.
 * The caller sets the flag through the chained setter, then calls toByteArray. That method encodes
 * the flag with MessageUtility.booleanToByte and passes it, the command id, the type and the
 * inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetAudioSensingCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SetAudioSensingCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_AUDIO_SENSING;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Null until setAudioSensing runs. toByteArray forwards it unchanged to booleanToByte.
     */
    private Boolean mAudioSensing;
    
    /**
     * Default constructor
     */
    public SetAudioSensingCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Audio Sensing
     *
     * @param audioSensing
     *            Audio Sensing to set
     *
     * @return SetAudioSensingCommand
     */
    public SetAudioSensingCommand setAudioSensing(Boolean audioSensing)
    {
        mAudioSensing = audioSensing;
        return this;
    }
    
    /**
     * Get the audioSensing field.
     */
    public Boolean getAudioSensing()
    {
        return mAudioSensing;
    }
    
    public HashSet<String> getIdentifier()
    {
        // Null, not an empty set, so a caller must check it before iterating.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // The size matches the one byte that booleanToByte produces. A larger allocation would
        // send extra zero bytes in the payload.
        int size = 1;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // Which byte stands for true or false is left to MessageUtility.booleanToByte.
        byteBuffer.put(MessageUtility.booleanToByte(mAudioSensing));
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
