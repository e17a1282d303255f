/*
 * Decodes an action result made of two unsigned 16-bit big-endian identifiers followed by two
 * length-prefixed byte blocks, read strictly in that order from offset 8. Each block's 2-byte
 * length is read just before its bytes. The result block's position therefore depends on the
 * operating block's length. The byte-array constructor parses at once, while the no-arg
 * constructor leaves every field null for the chained setters.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ApplicationActionResultEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ApplicationActionResultEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.APPLICATION_ACTION_RESULT;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** ID for the feature module */
    private Integer mFeatureID;
    
    /** Identifier for the action to be performed */
    private Integer mAction;
    
    /** Extra application-specific data for the requested action */
    private byte[] mOperatingData;
    
    /** Result of the application action */
    private byte[] mResultData;
    
    
    /**
     * ID for the feature module
     */
    public ApplicationActionResultEvent setFeatureID(Integer featureID) {
		this.mFeatureID = featureID;
		return this;
	}
    
	public Integer getFeatureID() {
		return this.mFeatureID;
	}
	
    /**
     * Identifier for the action to be performed
     */
    public ApplicationActionResultEvent setAction(Integer action) {
		this.mAction = action;
		return this;
	}
    
	public Integer getAction() {
		return this.mAction;
	}
	
    /**
     * Extra application-specific data for the requested action
     */
    public ApplicationActionResultEvent setOperatingData(byte[] operatingData) {
		// The array reference is stored as given, and getOperatingData returns that same
		// reference. Later changes to the array show through this event.
		this.mOperatingData = operatingData;
		return this;
	}
    
	public byte[] getOperatingData() {
		return this.mOperatingData;
	}
	
    /**
     * Result of the application action
     */
    public ApplicationActionResultEvent setResultData(byte[] resultData) {
		this.mResultData = resultData;
		return this;
	}
    
	public byte[] getResultData() {
		return this.mResultData;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public ApplicationActionResultEvent(byte[] message) {
		parse(message);
	}
	
	public ApplicationActionResultEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		int index = 8;
		// Each 16-bit field is built as (high << 8) | low after masking both bytes with 0xff,
		// giving 0 to 65535. Bytes 01 02 yield 258.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// FeatureID (Integer)
		mFeatureID = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));
		


		// Action (Integer)
		mAction = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));
		


		// OperatingDataLength (Integer)
		int mOperatingDataLength = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));

		// OperatingData
            mOperatingData = new byte[mOperatingDataLength];
            // A declared length of 0 yields an empty array, not null. A length larger than the
            // bytes left throws BufferUnderflowException partway through the copy.
            for (int i = 0; i < mOperatingDataLength; i++) {
               mOperatingData[i] = byteBuffer.get();
            }
		


		// ResultDataLength (Integer)
		int mResultDataLength = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));

		// ResultData
            mResultData = new byte[mResultDataLength];
            // Reading stops after this block, so any bytes that follow the result data are
            // ignored.
            for (int i = 0; i < mResultDataLength; i++) {
               mResultData[i] = byteBuffer.get();
            }
		
	}
}
