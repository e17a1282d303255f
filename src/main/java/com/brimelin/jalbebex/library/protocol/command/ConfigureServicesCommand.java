/*
 * Builds a variable-length payload addressed to a service and characteristic. Three chained
 * setters supply a service id, a characteristic number and a raw byte array. toByteArray lays them
 * out as two 16-bit fields, a 16-bit length and the data, then passes the result with this class's
 * message id, message type and inherited route to MessageUtility.prepareMessage. All three setters
 * must run first, because toByteArray dereferences each field.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureServicesCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureServicesCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_SERVICES;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    private Integer mServiceID;
    private Integer mCharacteristic;
    /**
     * Stored as given, without a copy, so later changes to the caller's array appear in the
     * encoded payload.
     */
    private byte[] mConfigurationData;
    public ConfigureServicesCommand setServiceID(Integer serviceID) {
        mServiceID = serviceID;
        return this;
    }
    public Integer getServiceID() {
        return mServiceID;
    }
    public ConfigureServicesCommand setCharacteristic(Integer characteristic) {
        mCharacteristic = characteristic;
        return this;
    }
    public Integer getCharacteristic() {
        return mCharacteristic;
    }
    public ConfigureServicesCommand setConfigurationData(byte[] configurationData) {
        mConfigurationData = configurationData;
        return this;
    }
    public byte[] getConfigurationData() {
        return mConfigurationData;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        // service id and characteristic, then the data prefixed by its 2-byte length
        int length = 4 + (2) + mConfigurationData.length;
        // Example: 3 data bytes give 4 + 2 + 3 = 9 bytes, with the length field written big-endian
        // as 0x00 0x03; an empty array gives 6 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.putShort(mServiceID.shortValue());
        buffer.putShort(mCharacteristic.shortValue());
        buffer.putShort((short) mConfigurationData.length);
        // Each byte widens to int in the loop and is cast back, so its bit pattern is unchanged.
        for (int value : mConfigurationData) {
            buffer.put((byte) value);
        }
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
    /**
     * Several constants share 0x00 or 0x01, so a numeric value cannot be mapped back to one
     * constant.
     */
    public enum Characteristic {
        UI_ScrollMessage(0x00),
        UI_Marquee(0x01),
        UI_DisplayFlip(0x02),
        UI_DisplayRotate(0x03),
        UI_DisplayMessage(0x04),
        UI_DisplayToggle(0x05),
        UI_DisplayInvert(0x06),
        UI_DisplayClear(0x07),
        UI_DisplayPunctuation(0x08),
        UI_DisplayIcon(0x09),
        RTC_Configure(0x00),
        NFC_SetNDEF(0x00),
        NFC_Write(0x01);
        int value;
        Characteristic(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }
}
