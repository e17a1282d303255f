/*
 * Builds the command that sets the audio transmit gain, with the gain as a one-byte payload. The
 * caller sets the gain through the chained setter and then calls toByteArray. That method writes
 * the gain as one byte and passes it, the command id, the message type and the inherited route to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetAudioTransmitGainCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SetAudioTransmitGainCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_AUDIO_TRANSMIT_GAIN;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Null until setGain is called. toByteArray unboxes it, so serialising first throws
     * NullPointerException.
     */
    private Integer mGain;
    
    /**
     * Default constructor
     */
    public SetAudioTransmitGainCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Gain
     *
     * @param gain
     *            Gain to set
     *
     * @return SetAudioTransmitGainCommand
     */
    public SetAudioTransmitGainCommand setGain(Integer gain)
    {
        mGain = gain;
        return this;
    }
    
    /**
     * Get the gain field.
     */
    public Integer getGain()
    {
        return mGain;
    }
    
    public HashSet<String> getIdentifier()
    {
        // Returns null instead of an empty set, so callers need a null check.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // The payload is a single byte, so only gains that fit in 8 bits survive unchanged.
        int size = 1;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // byteValue keeps the low 8 bits. A gain of 200 is sent as the byte 0xC8 (-56 as a Java
        // byte), and 260 is sent as 4.
        byteBuffer.put(mGain.byteValue());
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
