/*
 * Decodes a settings-success reply holding a scenario number and a length-prefixed volume byte
 * array. The two-argument constructor records the internal id through the superclass and then
 * parses the raw message, while the no-argument one leaves both fields null for the chaining
 * setters to fill.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class HalCurrentVolumeResponse extends SettingsResponse
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HalCurrentVolumeRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HAL_CURRENT_VOLUME;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mScenario;

    public HalCurrentVolumeResponse setScenario( Integer scenario ) {
        this.mScenario = scenario;
        return this; // chaining
    }

    public Integer getScenario() {
        return mScenario;
    }

    private byte[] mVolumes;

    public HalCurrentVolumeResponse setVolumes( byte[] volumes ) {
        this.mVolumes = volumes;
        return this; // chaining
    }

    public byte[] getVolumes() {
        return mVolumes;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HalCurrentVolumeResponse(int internalId, byte[] message) {
        // setting internal request id
        super(internalId);

        // parsing
        parse(message);
    }

    public HalCurrentVolumeResponse() {
        // no-arg blade runner id constructor
        super(-1);
    }

    @Override
    public void parse( byte[] message ) {
        // Bytes before index 8 are skipped. A message shorter than 8 bytes makes copyOfRange
        // throw, and a field running past the end makes get throw BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        /*Scenario*/
        mScenario = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        /*Volumes*/
        int mVolumesLength = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        // The count is an unsigned big-endian 16-bit value, so the bytes 0x00 0x03 give a
        // three-byte array filled from the next three bytes.
        mVolumes = new byte[mVolumesLength];
        for(int i=0;i<mVolumesLength;i++) {
            mVolumes[i] = byteBuffer.get();
        }
    }
}
