package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * "This feature reads the Software Coulomb counter of the headset and/or pc-dongle. The coulomb
 * counter is updated regularly by the headset and/or pc-dongle and can therefore be read anytime. The datapacket
 * contains the Coulomb counter information of the headset and/or pc-dongle."
 *
 */
public class SoftwareCoulombCounterResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SoftwareCoulombCounterRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SOFTWARE_COULOMB_COUNTER;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private byte[] mDatapacket;

    public SoftwareCoulombCounterResponse setDatapacket(byte[] datapacket) {
        mDatapacket = datapacket;
        return this;
    }

    public byte[] getDatapacket() {
        return mDatapacket;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public SoftwareCoulombCounterResponse(int internalMessageId, byte[] message) {
        super(internalMessageId);
        this.parse(message);
    }

    /**
     * Uses -1 as the internal message id and leaves the datapacket null until it is set.
     */
    public SoftwareCoulombCounterResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reduce array to data only
        final int start = Integer.SIZE / Byte.SIZE * 2; // 2 parts of Bladerunner structure to remove
        // Drops the first eight bytes (32 / 8 * 2). A shorter message throws from copyOfRange.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // This is an unsigned big-endian 16-bit count, so 0x00 0x10 means a 16-byte datapacket.
        int mDatapacketLength = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
        // A zero count gives an empty array. If fewer bytes follow than counted, get() throws
        // BufferUnderflowException.
        mDatapacket = new byte[mDatapacketLength];
        for (int i = 0; i < mDatapacketLength; i++) {
            mDatapacket[i] = byteBuffer.get();
        }
    }
}
