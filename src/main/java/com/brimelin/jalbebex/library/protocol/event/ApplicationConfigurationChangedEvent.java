/*
 * Decodes a configuration-change notice from a received message: two unsigned 16-bit big-endian
 * identifiers, then one length-prefixed block of configuration bytes, read in that order from
 * offset 8. The byte-array constructor parses at once. The no-arg constructor leaves every field
 * null until the chained setters fill them. getBladeRunnerMessageId reports the id of the
 * EventEnum constant.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ApplicationConfigurationChangedEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ApplicationConfigurationChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.APPLICATION_CONFIGURATION_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** Feature module identification */
    private Integer mFeatureID;
    
    /** Components of the feature module configuration that were changed */
    private Integer mCharacteristic;
    
    /** Configuration data for the changed functionality */
    private byte[] mConfigurationData;
    
    
    /**
     * Feature module identification
     */
    public ApplicationConfigurationChangedEvent setFeatureID(Integer featureID) {
		this.mFeatureID = featureID;
		return this;
	}
    
	public Integer getFeatureID() {
		return this.mFeatureID;
	}
	
    /**
     * Components of the feature module configuration that were changed
     */
    public ApplicationConfigurationChangedEvent setCharacteristic(Integer characteristic) {
		this.mCharacteristic = characteristic;
		return this;
	}
    
	public Integer getCharacteristic() {
		return this.mCharacteristic;
	}
	
    /**
     * Configuration data for the changed functionality
     */
    public ApplicationConfigurationChangedEvent setConfigurationData(byte[] configurationData) {
		// Stores the caller's array itself, and the getter hands back that same array.
		this.mConfigurationData = configurationData;
		return this;
	}
    
	public byte[] getConfigurationData() {
		return this.mConfigurationData;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public ApplicationConfigurationChangedEvent(byte[] message) {
		parse(message);
	}
	
	public ApplicationConfigurationChangedEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		int index = 8;
		// A message shorter than 8 bytes makes copyOfRange throw IllegalArgumentException, and a
		// null message throws NullPointerException.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// FeatureID (Integer)
		mFeatureID = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));
		


		// Characteristic (Integer)
		mCharacteristic = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));
		


		// ConfigurationDataLength (Integer)
		int mConfigurationDataLength = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));

		// ConfigurationData
            mConfigurationData = new byte[mConfigurationDataLength];
            // The two bytes before this loop give the block length. 00 03 reads three bytes, and
            // 00 00 leaves an empty array. A length beyond the remaining bytes throws
            // BufferUnderflowException, and trailing bytes after the block are ignored.
            for (int i = 0; i < mConfigurationDataLength; i++) {
               mConfigurationData[i] = byteBuffer.get();
            }
		
	}
}
