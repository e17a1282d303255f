/*
 * Builds the settings request that asks whether A2DP is enabled. toByteArray passes the fixed
 * setting id, the settings request type, an empty payload and the route inherited from
 * SettingsRequest to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class A2DPIsEnabledRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = A2DPIsEnabledRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.A2DP_IS_ENABLED;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // A zero size gives an empty backing array, so the payload passed on has no bytes.
        int size = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        
        return MessageUtility.prepareMessage(
                MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }  
}
