/*
 * Decodes the DSP parameter reply: the echoed codec, volatile-store flag and parameter index,
 * followed by a counted list of 16-bit values. All four fields come from a single fixed-order pass
 * over the payload. The two-argument constructor parses at once. The empty constructor leaves
 * every field null for the setters or a later parse.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetDSPParametersResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    public static final String TAG = GetDSPParametersRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_DSP_PARAMETERS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;


    private Integer mCodec;
    private Integer mParameterIndex;
    private Boolean mStoreIsVolatile;
    /**
     * Each element holds one unsigned 16-bit word, in the range 0 to 65535.
     */
    private int[] mPayload;

    public GetDSPParametersResponse setCodec(Integer codec) {
        mCodec = codec;
        return this;
    }

    public Integer getCodec() {
        return mCodec;
    }

    public GetDSPParametersResponse setStoreIsVolatile(Boolean storeIsVolatile) {
        mStoreIsVolatile = storeIsVolatile;
        return this;
    }

    public Boolean getStoreIsVolatile() {
        return mStoreIsVolatile;
    }

    public GetDSPParametersResponse setParameterIndex(Integer parameterIndex) {
        mParameterIndex = parameterIndex;
        return this;
    }

    public Integer getParameterIndex() {
        return mParameterIndex;
    }

    public GetDSPParametersResponse setPayload(int[] payload) {
        mPayload = payload;
        return this;
    }

    public int[] getPayload() {
        return mPayload;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    /**
     * Parses the response message received and stores the parameters.
     *
     * @param message
     */
    public GetDSPParametersResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty GetDSPParametersResponse object for the purpose of storing a response later on.
     */
    public GetDSPParametersResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {

        // Skips the first eight bytes of the message, which this method does not read; shorter
        // input makes copyOfRange throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The codec is masked like the values below, so 0xFF reads as 255.
        mCodec = byteBuffer.get() & 0xFF;
        // The second payload byte, turned into a Boolean by MessageUtility.byteToBoolean.
        mStoreIsVolatile = MessageUtility.byteToBoolean(byteBuffer.get());
        // The index is unsigned, so 0xFF 0xFF gives 65535.
        mParameterIndex = byteBuffer.getShort() & 0xFFFF;

        // The count is in 16-bit words, not bytes: 0x00 0x02 means two words, so four more bytes
        // are read.
        int mPayloadLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mPayload = new int[mPayloadLength];
        for (int i = 0; i < mPayloadLength; i++) {
            // Each word is built big-endian from two masked bytes, so 0x12 0x34 gives 4660 and
            // 0xFF 0xFF gives 65535. A message that ends early throws BufferUnderflowException.
            mPayload[i] = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        }

    }

}
