/*
 * Builds the transmit-power-reporting settings request, whose one-byte payload is the connection
 * id. setConnectionId must be called before toByteArray, since the id is read there without a null
 * check.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class TxPowerReportingRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TxPowerReportingRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TXPOWER_REPORTING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
    
    /**
     * Null until setConnectionId is called. Only its low 8 bits ever reach the payload.
     */
    private Integer mConnectionId;

	/**
	 * @param connectionId the connectionId to set
	 */
	public TxPowerReportingRequest setConnectionId(Integer connectionId) {
		mConnectionId = connectionId;
		return this;
	}

	/**
	 * @return the connectionId
	 */
	public Integer getConnectionId() {
		return mConnectionId;
	}
    
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    @Override
    public byte[] toByteArray() {
        // One byte, matching the single put below. A larger size would send trailing zero bytes.
        int size = 1;

        ByteBuffer payload = ByteBuffer.allocate(size);
        // byteValue keeps only the low 8 bits, so 300 is sent as 44 and -1 as 0xFF. A null
        // mConnectionId throws NullPointerException here.
        payload.put(mConnectionId.byteValue());
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }
}
