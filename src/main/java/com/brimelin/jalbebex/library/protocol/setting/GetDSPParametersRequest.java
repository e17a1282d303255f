/*
 * Builds a request for one DSP parameter by packing a codec, a volatile-store flag and a parameter
 * index into a four-byte payload. Callers set all three fields through the chained setters, then
 * call toByteArray. That method hands the payload, the message id, the request type and the
 * inherited route to MessageUtility.prepareMessage for framing.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetDSPParametersRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = GetDSPParametersRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GET_DSP_PARAMETERS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;


	private Integer mCodec;
	private Integer mParameterIndex;
	private Boolean mStoreIsVolatile;
	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	
	public GetDSPParametersRequest setCodec(Integer codec) {
		mCodec = codec;
		return this;
	}
	
	public Integer getCodec() {
		return mCodec;
	}
	
	public GetDSPParametersRequest setStoreIsVolatile(Boolean storeIsVolatile) {
		mStoreIsVolatile = storeIsVolatile;
		return this;
	}
	
	public Boolean getStoreIsVolatile() {
		return mStoreIsVolatile;
	}
	
	public GetDSPParametersRequest setParameterIndex(Integer parameterIndex) {
		mParameterIndex = parameterIndex;
		return this;
	}
	
	public Integer getParameterIndex() {
		return mParameterIndex;
	}
	
	
	@Override
	public byte[] toByteArray() {
		final int bytesForCodec = 1; // (UInt8)
		final int bytesForStoreIsVolatile = 1; // (UInt8, can only be 0x00 or 0x01)
		final int bytesForParameterIndex = 2; // (UInt16)

		// 1 + 1 + 2 gives a fixed four-byte payload, so each value must fit its slot or be
		// truncated.
		final int totalMessageLength = bytesForCodec + bytesForStoreIsVolatile + bytesForParameterIndex;

		ByteBuffer byteBuffer = ByteBuffer.allocate(totalMessageLength);

		// Fields go out as codec, flag, then index, not in declaration order; an unset codec or
		// index throws NullPointerException on unboxing. byteValue keeps only the low eight bits,
		// so codec 300 is sent as 44.
		byteBuffer.put(mCodec.byteValue());
		byteBuffer.put(MessageUtility.booleanToByte(mStoreIsVolatile));
		// ByteBuffer writes big-endian by default, so index 258 goes out as 0x01 0x02, and 70000
		// loses its high bits and becomes 4464.
		byteBuffer.putShort(mParameterIndex.shortValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
