/*
 * Builds a request that carries a scenario number and a variable-length list of volume bytes.
 * After both are set through the chained setters, toByteArray writes a big-endian payload: the
 * scenario as two bytes, the volume count as two bytes, and each volume byte in order. It passes
 * that payload to MessageUtility.prepareMessage with the setting id, request type and inherited
 * route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class HalCurrentVolumeRequest extends SettingsRequest {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = HalCurrentVolumeRequest.class.getSimpleName();
    
    /** Message ID */
    public static final SettingEnum MESSAGE_ID = SettingEnum.HAL_CURRENT_VOLUME;

    /** Message type */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    private Integer mScenario;
    private byte[] mVolumes;

    @Override
    public int getBladeRunnerMessageId() {
        return HalCurrentVolumeRequest.MESSAGE_ID.id;
    }
    
    public HalCurrentVolumeRequest setScenario(Integer scenario) {
        this.mScenario = scenario;
        return this;
    }

    public Integer getScenario() {
        return mScenario;
    }

    public HalCurrentVolumeRequest setVolumes(byte[] volumes) {
        this.mVolumes = volumes;
        return this;
    }

    public byte[] getVolumes() {
        return mVolumes;
    }

    /**
     * Converts this request into a byte array.
     *
     * @return byte array containing all settings of this request.
     */
    @Override
    public byte[] toByteArray() {
        // scenario, length prefix and the volume bytes
        ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + this.mVolumes.length);
        buffer.putShort(((short) (int) this.mScenario));
        // The count is narrowed to a short, so it is exact only up to 32767 entries. For scenario
        // 1 with volumes {10, 20}, the payload is 00 01 00 02 0A 14.
        buffer.putShort((short)this.mVolumes.length);
        for (int mVolumesCounter : this.mVolumes) {
            buffer.put((byte) mVolumesCounter);
        }
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }

}
