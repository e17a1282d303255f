package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Successful answer to GetUpperLayerContentStatusRequest; it carries one 16-bit status value.
 */
public class GetUpperLayerContentStatusResponse extends SettingsResponse {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = GetUpperLayerContentStatusRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_UPPER_LAYER_CONTENT_STATUS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mUpperLayerContent;

    public GetUpperLayerContentStatusResponse setUpperLayerContent(Integer upperLayerContent) {
        this.mUpperLayerContent = upperLayerContent;
        return this;
    }

    public Integer getUpperLayerContent() {
        return mUpperLayerContent;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return GetUpperLayerContentStatusResponse.MESSAGE_ID.id;
    }

    /**
     * Creates the response and parses the given message.
     *
     * @param internalId correlation id between request and response
     * @param message received message
     */
    public GetUpperLayerContentStatusResponse(final int internalId, final byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty response without an internal id.
     */
    public GetUpperLayerContentStatusResponse() {
        // parse is not called here, so mUpperLayerContent stays null until setUpperLayerContent is
        // used.
        super(-1);
    }

    /**
     * Parses the array of bytes into separate settings. All fields of this settings object will be
     * filled.
     *
     * @param setting byte array containing the information of the settings
     */
    @Override
    public void parse(final byte[] setting) {

        // the payload starts after the first 8 bytes
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(setting, 8, setting.length));
        // The two bytes are read big-endian and unsigned, 0..65535, so 0x01 0x02 gives 258. Any
        // later bytes are ignored, and fewer than two throw BufferUnderflowException.
        this.mUpperLayerContent = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));

    }

}
