/*
 * Holds the reply to the A2DP enabled query as a nullable Boolean. The (internalId, message)
 * constructor parses at once, reading one byte after an 8-byte header. The no-argument constructor
 * uses internal id -1 and leaves the value null until the fluent setEnable fills it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class A2DPIsEnabledResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = A2DPIsEnabledResponse.class.getSimpleName();
    
    public static final SettingEnum MESSAGE_ID = SettingEnum.A2DP_IS_ENABLED;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Boolean mEnable;
    
    /**
     * Returns this, so the setter can be chained onto the no-argument constructor.
     */
    public A2DPIsEnabledResponse setEnable(Boolean enable) {
        this.mEnable = enable;
        
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public A2DPIsEnabledResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public A2DPIsEnabledResponse() {
        super(-1);
    }
	@Override
	public void parse(byte[] message) {
        // Bytes before offset 8 are skipped. A message shorter than 8 bytes makes copyOfRange
        // throw, and a message of exactly 8 bytes makes bb.get throw BufferUnderflowException.
        int start = 8; 
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        this.mEnable = MessageUtility.byteToBoolean(bb.get());
		
	}
	

}
