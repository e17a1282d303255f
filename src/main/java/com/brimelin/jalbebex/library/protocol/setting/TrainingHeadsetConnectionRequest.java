/*
 * Builds the settings request for SettingEnum.TRAINING_HEADSET_CONNECTION. No fields are carried,
 * so toByteArray sends an empty payload plus the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class TrainingHeadsetConnectionRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TrainingHeadsetConnectionRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TRAINING_HEADSET_CONNECTION;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
    
    
    
    
	@Override
	public int getBladeRunnerMessageId() {
		// Returns the SettingEnum id that TrainingHeadsetConnectionResponse also returns.
		return MESSAGE_ID.id;
	}

    @Override
    public byte[] toByteArray() {
        int size = 0;

        // An empty payload, since the request carries no values. The framing is left entirely to
        // MessageUtility.prepareMessage.
        ByteBuffer payload = ByteBuffer.allocate(size);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }
}
