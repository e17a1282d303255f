package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * "This feature reads a byte array ( a whole NVRAM subID ) from the Jalbebex non-volatile memory.
 * A successful response will echo back the configuration item address, a byte array and the length
 * of that array. The byte array is the content of the NVRAM subID from the Jalbebex
 * non-volatile memory."
 *
 */
public class SingleNVRAMConfigurationReadWithAddressEchoResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SingleNVRAMConfigurationReadWithAddressEchoRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SINGLE_NVRAM_CONFIGURATION_READ_WITH_ADDRESS_ECHO;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private BigInteger mConfigurationItemAddress;
    private byte[] mNvramConfiguration;

    public SingleNVRAMConfigurationReadWithAddressEchoResponse setConfigurationItemAddress(BigInteger configurationItemAddress) {
        mConfigurationItemAddress = configurationItemAddress;
        return this;
    }

    public BigInteger getConfigurationItemAddress() {
        return mConfigurationItemAddress;
    }

    public SingleNVRAMConfigurationReadWithAddressEchoResponse setNvramConfiguration(byte[] nvramConfiguration) {
        mNvramConfiguration = nvramConfiguration;
        return this;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this response.
     */
    public byte[] getNvramConfiguration() {
        return mNvramConfiguration;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public SingleNVRAMConfigurationReadWithAddressEchoResponse(int internalMessageId, byte[] message) {
        super(internalMessageId);
        this.parse(message);
    }

    public SingleNVRAMConfigurationReadWithAddressEchoResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reduce array to data only
        final int start = Integer.SIZE / Byte.SIZE * 2; // 2 parts of Bladerunner structure to remove
        // Skips the first eight bytes (32 / 8 * 2). A message shorter than eight bytes makes
        // copyOfRange throw, and a null message throws a NullPointerException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The address takes the next eight payload bytes, so the length field always starts at
        // payload offset 8.
        mConfigurationItemAddress =
                BigInteger.valueOf(
                        ((byteBuffer.get() & 0xFFL) << 56) |
                        ((byteBuffer.get() & 0xFFL) << 48) |
                        ((byteBuffer.get() & 0xFFL) << 40) |
                        ((byteBuffer.get() & 0xFFL) << 32) |
                        ((byteBuffer.get() & 0xFFL) << 24) |
                        ((byteBuffer.get() & 0xFF) << 16) |
                        ((byteBuffer.get() & 0xFF) << 8) |
                        ((byteBuffer.get() & 0xFF) << 0)
                );
        // This is an unsigned 16-bit big-endian length from 0 to 65535, so bytes 0x01 0x02 give
        // 258.
        int mNvramConfigurationLength = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
        // A zero length gives an empty array, not null. If fewer bytes follow than the length
        // says, get() throws BufferUnderflowException, and any bytes after the array are ignored.
        mNvramConfiguration = new byte[mNvramConfigurationLength];
        for (int i = 0; i < mNvramConfigurationLength; i++) {
            mNvramConfiguration[i] = byteBuffer.get();
        }
    }
}
