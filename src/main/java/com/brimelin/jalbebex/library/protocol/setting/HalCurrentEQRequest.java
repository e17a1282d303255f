/*
 * Builds a request that carries a scenario number and a variable-length list of EQ bytes. Callers
 * set both through the chained setters before calling toByteArray. It lays out a big-endian
 * payload: the scenario as two bytes, the EQ count as two bytes, then each EQ byte. It hands that
 * payload to MessageUtility.prepareMessage with the setting id, request type and route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class HalCurrentEQRequest extends SettingsRequest {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = HalCurrentEQRequest.class.getSimpleName();
    
    /** Message ID */
    public static final SettingEnum MESSAGE_ID = SettingEnum.HAL_CURRENT_EQ;

    /** Message type */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    private Integer mScenario;
    private byte[] mEQs;

    @Override
    public int getBladeRunnerMessageId() {
        return HalCurrentEQRequest.MESSAGE_ID.id;
    }
    
    public HalCurrentEQRequest setScenario(Integer scenario) {
        this.mScenario = scenario;
        return this;
    }

    public Integer getScenario() {
        return mScenario;
    }

    public HalCurrentEQRequest setEQs(byte[] eQs) {
        this.mEQs = eQs;
        return this;
    }

    public byte[] getEQs() {
        return mEQs;
    }

    /**
     * Converts this request into a byte array.
     *
     * @return byte array containing all settings of this request.
     */
    @Override
    public byte[] toByteArray() {
        // scenario, length prefix and the EQ bytes
        ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + this.mEQs.length);
        // Scenario 3 with EQs {5, -1} encodes as 00 03 00 02 05 FF. An unset scenario throws
        // NullPointerException on unboxing here. An unset EQ array has already thrown at
        // allocation.
        buffer.putShort(((short) (int) this.mScenario));
        buffer.putShort((short)this.mEQs.length);
        for (int mEQsCounter : this.mEQs) {
            buffer.put((byte) mEQsCounter);
        }
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }

}
