package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Successful answer to GetStatisticsDataRequest, holding a statistics id, a counter and a name.
 */
public class GetStatisticsDataResponse extends SettingsResponse {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = GetStatisticsDataRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_STATISTICS_DATA;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mStatisticsID;
    private Long mCounterValue;
    private String mNameString;

    public GetStatisticsDataResponse setStatisticsID(Integer statisticsID) {
        this.mStatisticsID = statisticsID;
        return this;
    }

    public Integer getStatisticsID() {
        return mStatisticsID;
    }

    public GetStatisticsDataResponse setCounterValue(Long counterValue) {
        this.mCounterValue = counterValue;
        return this;
    }

    public Long getCounterValue() {
        return mCounterValue;
    }

    public GetStatisticsDataResponse setNameString(String nameString) {
        this.mNameString = nameString;
        return this;
    }

    public String getNameString() {
        return mNameString;
    }


    @Override
    public int getBladeRunnerMessageId() {
        return GetStatisticsDataResponse.MESSAGE_ID.id;
    }

    /**
     * Creates the response and parses the given message.
     *
     * @param internalId correlation id between request and response
     * @param message received message
     */
    public GetStatisticsDataResponse(final int internalId, final byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty response without an internal id.
     */
    public GetStatisticsDataResponse() {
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
        // Payload layout is a 2-byte id, a 4-byte counter, a 2-byte name length, then the name.
        // All multi-byte fields are big-endian, so bytes 0x01 0x2C give id 300.
        this.mStatisticsID = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));

        // The four bytes are combined in an int before the widening cast; 00 00 01 00 gives 256.
        this.mCounterValue = ((long) (((buffer.get() & 0xFF) << 24) | ((buffer.get() & 0xFF) << 16) | ((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF))) & 0xFFFFFFFFL;

        // The length counts characters, not bytes. Each getChar consumes two bytes, so a length of
        // 3 reads 6 more bytes, and the whole payload is 8 + 2 * length bytes.
        int mNameStringLength = (((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF));
        StringBuffer mNameStringStringBuffer = new StringBuffer();
        for (int i = 0; i < mNameStringLength; i++) {
            // Fewer bytes than the declared length throws BufferUnderflowException; a length of 0
            // leaves an empty string.
            mNameStringStringBuffer.append(buffer.getChar());
        }
        this.mNameString = mNameStringStringBuffer.toString();

    }

}
