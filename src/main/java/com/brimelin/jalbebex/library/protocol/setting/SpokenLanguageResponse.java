package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * "This feature changes the current spoken language from a list of supported languages obtained
 * with SettingEnum.SUPPORTED_LANGUAGES and/or reports the current spoken language. If set to "Explicit set"
 * the spoken language is changed to language identified by LanguageId. Otherwise, the response
 * contains the current spoken language and the value type is set to
 * "Report"."
 *
 */
public class SpokenLanguageResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SpokenLanguageRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SPOKEN_LANGUAGE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mLanguageId;

    public SpokenLanguageResponse setLanguageId(Integer languageId) {
        mLanguageId = languageId;
        return this;
    }

    public Integer getLanguageId() {
        return mLanguageId;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public SpokenLanguageResponse(int internalMessageId, byte[] message) {
        super(internalMessageId);
        this.parse(message);
    }

    /**
     * mLanguageId stays null until it is set.
     */
    public SpokenLanguageResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reduce array to data only
        final int start = Integer.SIZE / Byte.SIZE * 2; // 2 parts of Bladerunner structure to remove
        // Drops the eight leading bytes (32 / 8 * 2). If fewer than two bytes follow them, get()
        // throws BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // This is an unsigned 16-bit big-endian id from 0 to 65535, so 0x01 0x02 gives 258. The
        // mask keeps a high byte of 0x80 or more from making the value negative.
        mLanguageId = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
    }
}
