/*
 * Builds the settings request for SettingEnum.TIME_WEIGHTED_AVERAGE. The class has no fields, so
 * toByteArray always sends an empty payload together with the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class TimeWeightedAverageRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TimeWeightedAverageRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TIME_WEIGHTED_AVERAGE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
    
    
    
    
	@Override
	public int getBladeRunnerMessageId() {
		// Returns the id held by the SettingEnum constant, which is the same id
		// TimeWeightedAverageResponse reports.
		return MESSAGE_ID.id;
	}

    @Override
    public byte[] toByteArray() {
        int size = 0;

        // A zero-capacity buffer yields an empty array. The result is whatever
        // MessageUtility.prepareMessage builds from the id, the type, that array and mRoute.
        ByteBuffer payload = ByteBuffer.allocate(size);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }
}
