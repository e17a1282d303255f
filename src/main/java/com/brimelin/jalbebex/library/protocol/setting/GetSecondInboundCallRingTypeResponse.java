package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Successful answer to GetSecondInboundCallRingTypeRequest; it carries one ring-type byte.
 */
public class GetSecondInboundCallRingTypeResponse extends SettingsResponse {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = GetSecondInboundCallRingTypeRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_SECOND_INBOUND_CALL_RING_TYPE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mRingType;

    public GetSecondInboundCallRingTypeResponse setRingType(Integer ringType) {
        this.mRingType = ringType;
        return this;
    }

    public Integer getRingType() {
        return mRingType;
    }


    @Override
    public int getBladeRunnerMessageId() {
        return GetSecondInboundCallRingTypeResponse.MESSAGE_ID.id;
    }

    /**
     * Creates the response and parses the given message.
     *
     * @param internalId correlation id between request and response
     * @param message received message
     */
    public GetSecondInboundCallRingTypeResponse(final int internalId, final byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty response without an internal id.
     */
    public GetSecondInboundCallRingTypeResponse() {
        // parse is not called here, so mRingType stays null until setRingType is used.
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
        // The byte is sign-extended: 0x00..0x7F give 0..127 and 0x80..0xFF give -128..-1. A
        // setting shorter than 9 bytes throws before anything is assigned.
        this.mRingType = (int) buffer.get();

    }

}
