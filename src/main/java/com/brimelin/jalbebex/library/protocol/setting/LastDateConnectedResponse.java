/*
 * Decodes a successful last date connected reply into month, day and year. parse reads a fixed
 * eight-byte payload in this order: a two-byte month, a two-byte day, then a four-byte year, all
 * big-endian. The fields are boxed, so an empty response created with internal id -1 reports null
 * until its chained setters are called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class LastDateConnectedResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    public final static String TAG = LastDateConnectedRequest.class.getSimpleName();

    public final static SettingEnum MESSAGE_ID = SettingEnum.LAST_DATE_CONNECTED;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mMonth;

    public LastDateConnectedResponse setMonth(Integer month) {
        mMonth = month;
        return this;
    }

    public Integer getMonth() {
        return mMonth;
    }

    private Integer mDay;

    public LastDateConnectedResponse setDay(Integer day) {
        mDay = day;
        return this;
    }

    public Integer getDay() {
        return mDay;
    }

    private Long mYear;

    public LastDateConnectedResponse setYear(Long year) {
        mYear = year;
        return this;
    }

    public Long getYear() {
        return mYear;
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    public LastDateConnectedResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public LastDateConnectedResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Payload starts after the 8-byte header.
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // Month and day each come out unsigned in 0 to 65535; bytes 0x00 0x0C give 12.
        mMonth = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        mDay = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        // The four bytes are combined into an int before the cast to long, so 0x00 0x00 0x01 0x00
        // give 256. A payload shorter than eight bytes makes get throw BufferUnderflowException.
        mYear = (long) ((bb.get() & 0xFF) << 24 | (bb.get() & 0xFF) << 16 |
                (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF));
    }

}
