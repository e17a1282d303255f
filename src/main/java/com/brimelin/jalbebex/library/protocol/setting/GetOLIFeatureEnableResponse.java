/*
 * Decodes the success result for the OLI feature enable setting into one Integer. parse skips an
 * 8-byte prefix and reads a single byte. The constructor that takes a message parses it
 * immediately. The no-argument constructor leaves the value null until setOLIEnable is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetOLIFeatureEnableResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetOLIFeatureEnableRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_OLI_FEATURE_ENABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mOLIEnable;

    public GetOLIFeatureEnableResponse setOLIEnable(Integer oLIEnable) {
        mOLIEnable = oLIEnable;
        return this;
    }

    public Integer getOLIEnable() {
        return mOLIEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetOLIFeatureEnableResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public GetOLIFeatureEnableResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The byte is widened without a 0xFF mask, so it keeps its sign: 0x01 gives 1, 0x00 gives
        // 0, and 0x80 gives -128.
        mOLIEnable = (int) byteBuffer.get();
    }
}
