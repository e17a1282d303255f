/*
 * Decodes a settings success result that carries one count. The count is read as an unsigned
 * 16-bit big-endian value from the payload that starts after an 8-byte prefix. The two-argument
 * constructor passes the id to the parent and parses at once. The no-argument constructor passes
 * -1 to the parent and leaves the count null until setNumberOfEvents is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetNumberOfEventsResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetNumberOfEventsRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_NUMBER_OF_EVENTS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mNumberOfEvents;

    public GetNumberOfEventsResponse setNumberOfEvents(Integer numberOfEvents) {
        mNumberOfEvents = numberOfEvents;
        return this;
    }

    public Integer getNumberOfEvents() {
        return mNumberOfEvents;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetNumberOfEventsResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public GetNumberOfEventsResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The high byte comes first, so payload bytes 0x01 0x2C give (1 << 8) | 44 = 300; masking
        // each byte with 0xFF stops values above 0x7F from going negative, which keeps the result
        // within 0 to 65535.
        mNumberOfEvents = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
    }
}
