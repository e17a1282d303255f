/*
 * Decodes a successful battery level reply into an int read from one byte of the raw message. An
 * empty response made with internal id -1 holds 0 until setBatteryLevel is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;

public class LegacyGetBatteryLevelResponse extends SettingsResponse {

    public final static SettingEnum MESSAGE_ID = SettingEnum.LEGACY_BATTERY_LEVEL;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private int mBatteryLevel;

    public LegacyGetBatteryLevelResponse(int internalId, byte[] message) {
        super(internalId);
        this.parse(message);
    }

    public LegacyGetBatteryLevelResponse() {
        super(-1);
    }

    public int getBatteryLevel() {

        return this.mBatteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {

        this.mBatteryLevel = batteryLevel;
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    @Override
    public void parse(byte[] message) {

        // Battery level is the first byte after the 8-byte header.
        int index = 8;

        // Wraps the whole message without copying and reads absolute index 8, the first byte after
        // the header. A message of eight bytes or fewer makes get throw IndexOutOfBoundsException.
        ByteBuffer wrappedMessageByteBuffer = ByteBuffer.wrap(message);
        this.mBatteryLevel = wrappedMessageByteBuffer.get(index);
    }

}
