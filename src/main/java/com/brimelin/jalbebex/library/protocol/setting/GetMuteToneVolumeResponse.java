/*
 * Decodes the mute-tone volume reply into one Integer read from the first payload byte. The
 * two-argument constructor parses it at once. The empty constructor leaves it null for the setter
 * or a later parse.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetMuteToneVolumeResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;
    public static final String TAG = GetMuteToneVolumeRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_MUTE_TONE_VOLUME;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mMuteToneVolume;

    public GetMuteToneVolumeResponse setMuteToneVolume(Integer muteToneVolume) {
        mMuteToneVolume = muteToneVolume;
        return this;
    }

    public Integer getMuteToneVolume() {
        return mMuteToneVolume;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Parses the response message received and stores the parameters.
     *
     * @param message
     */
    public GetMuteToneVolumeResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty GetMuteToneVolumeResponse object for the purpose of storing a response later on.
     */
    public GetMuteToneVolumeResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Skips the first eight bytes; a message of exactly eight bytes leaves nothing to read, so
        // the following get throws BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The byte is cast without a mask, so it is sign-extended: 0x05 gives 5 and 0xFF gives -1.
        mMuteToneVolume = (int) byteBuffer.get();
    }

}
