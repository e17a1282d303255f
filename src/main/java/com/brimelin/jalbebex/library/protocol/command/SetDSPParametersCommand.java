/*
 * Builds the perform-command message that sets DSP parameters. Callers chain the setters to fill
 * the codec, store flag, parameter index and payload. toByteArray then packs them into a
 * big-endian body and returns the result of MessageUtility.prepareMessage, called with this
 * class's message id, message type and inherited route. All four fields must be set first, because
 * toByteArray unboxes or dereferences each of them.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetDSPParametersCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetDSPParametersCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_DSP_PARAMETERS;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Integer mCodec;
	private Boolean mStoreIsVolatile;
	private Integer mParameterIndex;
	/**
	 * Each element is sent as a 16-bit value. The setter keeps the caller's array by reference, so
	 * later edits to it show up in the next toByteArray.
	 */
	private int[] mPayload;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetDSPParametersCommand setCodec(Integer codec) {
        this.mCodec = codec;
        return this;
    }
    
    public Integer getCodec() {
        return mCodec;
    }

    public SetDSPParametersCommand setStoreIsVolatile(Boolean storeIsVolatile) {
        this.mStoreIsVolatile = storeIsVolatile;
        return this;
    }
    
    public Boolean getStoreIsVolatile() {
        return mStoreIsVolatile;
    }

    public SetDSPParametersCommand setParameterIndex(Integer parameterIndex) {
        this.mParameterIndex = parameterIndex;
        return this;
    }
    
    public Integer getParameterIndex() {
        return mParameterIndex;
    }

    public SetDSPParametersCommand setPayload(int[] payload) {
        this.mPayload = payload;
        return this;
    }
    
    public int[] getPayload() {
        return mPayload;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The size is one codec byte, one flag byte, a short index, a short count, then two bytes
		// per payload entry; a two-entry payload gives 1+1+2+2+4 = 10 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(1+1+2+2+(mPayload.length*2));
		
		// byteValue keeps only the low 8 bits, so a codec of 300 is sent as 44.
		buffer.put(mCodec.byteValue());
		buffer.put(MessageUtility.booleanToByte(mStoreIsVolatile));
		buffer.putShort(mParameterIndex.shortValue());
		// The count is cast to short, so more than 32767 entries wrap to a negative count.
		buffer.putShort((short)mPayload.length);
		
		for (int p : mPayload) {
			// Values outside the short range keep only their low 16 bits; 65537 is sent as 1.
			buffer.putShort((short)p);
		}
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
