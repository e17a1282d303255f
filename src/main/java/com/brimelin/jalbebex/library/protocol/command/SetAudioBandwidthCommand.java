/*
 * Builds the command that sets the audio bandwidth for one interface, as a two-byte payload: the
 * interface, then the bandwidth. A caller sets both fields through the chained setters and then
 * calls toByteArray. That method writes each field as one byte and passes them, the command id,
 * the message type and the inherited route to MessageUtility.prepareMessage. The nested Bandwidth
 * enum holds the numeric codes a caller can pass to setBandwidth.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetAudioBandwidthCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SetAudioBandwidthCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_AUDIO_BANDWIDTH;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Sent as the first payload byte. It is null until setInterfaceType is called.
     */
    private Integer mInterfaceType;
    /**
     * Sent as the second payload byte. It is null until setBandwidth is called.
     */
    private Integer mBandwidth;
    
    /**
     * Set of possible values for the "Bandwidth" field.
     */
    public enum Bandwidth
    {
        BandwidthNarrowband(1),
        /**
         * The code sent on the wire is the number in brackets: narrowband is 1 and wideband is 2.
         */
        BandwidthWideband(2);
        
        int value;
        
        Bandwidth(int value)
        {
            this.value = value;
        }
        
        public int getValue()
        {
            return this.value;
        }
    }
    
    ;
    
    /**
     * Default constructor
     */
    public SetAudioBandwidthCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Interface
     *
     * @param interfaceType
     *            Interface to set
     *
     * @return SetAudioBandwidthCommand
     */
    public SetAudioBandwidthCommand setInterfaceType(Integer interfaceType)
    {
        this.mInterfaceType = interfaceType;
        return this;
    }
    
    /**
     * Get the interfaceType field.
     */
    public Integer getInterfaceType()
    {
        return mInterfaceType;
    }
    
    /**
     * Set the Bandwidth
     *
     * @param bandwidth
     *            Bandwidth to set
     *
     * @return SetAudioBandwidthCommand
     */
    public SetAudioBandwidthCommand setBandwidth(Integer bandwidth)
    {
        // This setter takes a plain Integer, so a caller passes a code such as
        // BandwidthWideband.getValue(), which is 2. No range check is made here.
        this.mBandwidth = bandwidth;
        return this;
    }
    
    /**
     * Get the bandwidth field.
     */
    public Integer getBandwidth()
    {
        return mBandwidth;
    }
    
    public HashSet<String> getIdentifier()
    {
        // Returns null rather than an empty set, so callers must check for null.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // One byte per field. The interface byte has to come before the bandwidth byte, so
        // swapping the two put calls would swap their meanings.
        int size = 2;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // byteValue keeps only the low 8 bits, so 258 is sent as 2. A null field throws
        // NullPointerException when it is unboxed.
        byteBuffer.put(this.mInterfaceType.byteValue());
        byteBuffer.put(this.mBandwidth.byteValue());
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), this.mRoute);
    }
    
    
}
