/*
 * Builds the settings request for SettingEnum.TOMBSTONE. It has no fields and no payload, so
 * toByteArray depends only on the constants and the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class TombstoneRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TombstoneRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TOMBSTONE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
    
    
    
    
	@Override
	public int getBladeRunnerMessageId() {
		// Reports the SettingEnum id, the same one TombstoneResponse uses.
		return MESSAGE_ID.id;
	}

    @Override
    public byte[] toByteArray() {
        int size = 0;

        // Size 0 gives an empty payload array, which is handed with the id, the type and mRoute to
        // MessageUtility.prepareMessage.
        ByteBuffer payload = ByteBuffer.allocate(size);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }
}
