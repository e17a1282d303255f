package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Successful answer to GetSupportedDSPCapabilitiesRequest; it holds a list of 16-bit entries.
 */
public class GetSupportedDSPCapabilitiesResponse extends SettingsResponse {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = GetSupportedDSPCapabilitiesRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_SUPPORTED_DSP_CAPABILITIES;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private int[] mSupportedAndActive;

    public GetSupportedDSPCapabilitiesResponse setSupportedAndActive(int[] supportedAndActive) {
        this.mSupportedAndActive = supportedAndActive;
        return this;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this response.
     */
    public int[] getSupportedAndActive() {
        return mSupportedAndActive;
    }


    @Override
    public int getBladeRunnerMessageId() {
        return GetSupportedDSPCapabilitiesResponse.MESSAGE_ID.id;
    }

    /**
     * Creates the response and parses the given message.
     *
     * @param internalId correlation id between request and response
     * @param message received message
     */
    public GetSupportedDSPCapabilitiesResponse(final int internalId, final byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty response without an internal id.
     */
    public GetSupportedDSPCapabilitiesResponse() {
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
        // A 2-byte big-endian count comes before the entries, so the payload is 2 + 2 * count
        // bytes; a count of 3 needs 8 bytes.
        int mSupportedAndActiveLength = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));
        // A count of 0 gives an empty array, not null.
        this.mSupportedAndActive = new int[mSupportedAndActiveLength];
        for (int i = 0; i < mSupportedAndActiveLength; i++) {
            // Each entry is unsigned 16-bit, 0..65535. Fewer bytes than the count promises throws
            // BufferUnderflowException.
            this.mSupportedAndActive[i] = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));
        }

    }

}
