/*
 * Builds the parameterless request for the supported DSP capabilities setting. toByteArray passes
 * an empty payload with the setting id, request type and inherited route to
 * MessageUtility.prepareMessage. The matching response decodes a two-byte count followed by that
 * many two-byte values.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetSupportedDSPCapabilitiesRequest extends SettingsRequest {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = GetSupportedDSPCapabilitiesRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_SUPPORTED_DSP_CAPABILITIES;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return GetSupportedDSPCapabilitiesRequest.MESSAGE_ID.id;
    }

    /**
     * Converts this request into a byte array.
     *
     * @return byte array containing all settings of this request.
     */
    @Override
    public byte[] toByteArray() {
        // A zero-capacity buffer has an empty backing array, so the payload argument carries no
        // bytes.
        ByteBuffer buffer = ByteBuffer.allocate(0);
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }

}
