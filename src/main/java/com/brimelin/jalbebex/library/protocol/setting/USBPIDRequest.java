package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Request the USB-Product ID
 */
public class USBPIDRequest extends SettingsRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = USBPIDRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.USB_PID;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;


    /**
     * The ID comes from the SettingEnum constant that USBPIDResponse also uses, so the request and
     * its reply report the same BladeRunner message ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // The request has no payload. The empty array from this zero-capacity buffer leaves
        // prepareMessage to frame only the ID, type and mRoute.
        ByteBuffer message = ByteBuffer.allocate(0);
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), mRoute);
    }

}
