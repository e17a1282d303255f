package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Successful answer to HalCurrentScenarioRequest; it carries the current scenario as one 16-bit
 * value.
 */
public class HalCurrentScenarioResponse extends SettingsResponse {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = HalCurrentScenarioRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.HAL_CURRENT_SCENARIO;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mScenario;

    public HalCurrentScenarioResponse setScenario(Integer scenario) {
        this.mScenario = scenario;
        return this;
    }

    public Integer getScenario() {
        return mScenario;
    }


    @Override
    public int getBladeRunnerMessageId() {
        return HalCurrentScenarioResponse.MESSAGE_ID.id;
    }

    /**
     * Creates the response and parses the given message.
     *
     * @param internalId correlation id between request and response
     * @param message received message
     */
    public HalCurrentScenarioResponse(final int internalId, final byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty response without an internal id.
     */
    public HalCurrentScenarioResponse() {
        // parse is not called here, so mScenario stays null until setScenario is used.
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
        // The two bytes are read big-endian and unsigned, 0..65535, so 0x00 0x03 gives 3. A
        // setting shorter than 10 bytes throws before mScenario is assigned.
        this.mScenario = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));

    }

}
