/*
 * Decodes the success reply for SUPPORTED_LANGUAGES into an int array of language ids; the parsing
 * constructor calls parse at once, while the no-arg constructor uses internal id -1 and leaves the
 * array null until setLanguages.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * "This feature returns a list of supported spoken languages."
 *
 */
public class SupportedLanguagesResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SupportedLanguagesRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SUPPORTED_LANGUAGES;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private int[] mLanguages;

    public SupportedLanguagesResponse setLanguages(int[] languages) {
        mLanguages = languages;
        return this;
    }

    public int[] getLanguages() {
        return mLanguages;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public SupportedLanguagesResponse(int internalMessageId, byte[] message) {
        super(internalMessageId);
        this.parse(message);
    }

    public SupportedLanguagesResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reduce array to data only
        final int start = Integer.SIZE / Byte.SIZE * 2; // 2 parts of Bladerunner structure to remove
        // The first 4 * 2 = 8 bytes are skipped; the rest is a big-endian 16-bit count followed by
        // that many 16-bit ids. Example: data 00 02 00 09 01 0C gives count 2 and ids [9, 268].
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        int mLanguagesLength = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
        mLanguages = new int[mLanguagesLength];
        for (int i = 0; i < mLanguagesLength; i++) {
            // Masking each byte with 0xFF keeps values unsigned (0 to 65535); a message shorter
            // than the count implies makes ByteBuffer.get throw BufferUnderflowException.
            mLanguages[i] = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
        }
    }
}
