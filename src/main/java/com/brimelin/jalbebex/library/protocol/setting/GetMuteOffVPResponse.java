/*
 * Decodes the mute-off VP reply into a single Boolean. The two-argument constructor parses
 * immediately. The empty constructor leaves the value null until setEnable or parse supplies it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetMuteOffVPResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;
    public static final String TAG = GetMuteOffVPRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_MUTE_OFF_VP;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Boolean mEnable;

    public GetMuteOffVPResponse setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Parses the response message received and stores the parameters.
     * @param message
     */
    public GetMuteOffVPResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty GetMuteOffVPResponse object for the purpose of storing a response later on.
     */
    public GetMuteOffVPResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Skips the first eight bytes, which this method does not read; shorter input makes
        // copyOfRange throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // Only the first payload byte is read and converted by MessageUtility.byteToBoolean. Any
        // further bytes are ignored, and an empty payload throws BufferUnderflowException.
        mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
    }

}
