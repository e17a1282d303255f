package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Successful answer for HAL_CURRENT_EQ, holding the scenario, the EQ count, the EQ id and the raw
 * EQ settings bytes.
 */
public class HalCurrentEQResponse extends SettingsResponse {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = HalCurrentEQRequest.class.getSimpleName();
    
    /** Message ID */
    public static final SettingEnum MESSAGE_ID = SettingEnum.HAL_CURRENT_EQ;

    /** Message type */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mScenario;
    private Integer mNumberOfEQs;
    private Integer mEQId;
    private byte[] mEQSettings;

    public HalCurrentEQResponse setScenario(Integer scenario) {
        this.mScenario = scenario;
        return this;
    }

    public Integer getScenario() {
        return mScenario;
    }
    public HalCurrentEQResponse setNumberOfEQs(Integer numberOfEQs) {
        this.mNumberOfEQs = numberOfEQs;
        return this;
    }

    public Integer getNumberOfEQs() {
        return mNumberOfEQs;
    }
    public HalCurrentEQResponse setEQId(Integer eQId) {
        this.mEQId = eQId;
        return this;
    }

    public Integer getEQId() {
        return mEQId;
    }
    public HalCurrentEQResponse setEQSettings(byte[] eQSettings) {
        this.mEQSettings = eQSettings;
        return this;
    }

    public byte[] getEQSettings() {
        return mEQSettings;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return HalCurrentEQResponse.MESSAGE_ID.id;
    }

    /**
     * Creates the response and parses the given message.
     *
     * @param internalId correlation id between request and response
     * @param message received message
     */
    public HalCurrentEQResponse(final int internalId, final byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty response without an internal id.
     */
    public HalCurrentEQResponse() {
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
        // Layout is a 2-byte scenario, a 2-byte EQ count, a 1-byte EQ id, a 2-byte settings
        // length, then the settings bytes. The fixed part is 7 bytes.
        this.mScenario = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));
        // This count is only stored; the loop below runs on the settings length instead.
        this.mNumberOfEQs = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));
        // The id byte is sign-extended, so 0x80..0xFF become -128..-1, unlike the unsigned 16-bit
        // fields.
        this.mEQId = (int) buffer.get();
        int mEQSettingsLength = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));
        // A length of 0 gives an empty array. A length beyond the remaining bytes throws
        // BufferUnderflowException.
        this.mEQSettings = new byte[mEQSettingsLength];
        for (int i = 0; i < mEQSettingsLength; i++) { // Stream term as an array of a variable number
                                       // of terms.
            this.mEQSettings[i] = (byte) ((buffer.get() & 0xFF));
        }
    }

}
