/*
 * Decodes the event-string reply into the echoed sequence number, the number of events, an event
 * value and the event text. All four come from one fixed-order read of the payload, so parse fills
 * them together. The constructors either parse at once or leave every field null for the setters.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetEventStringResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    public static final String TAG = GetEventStringRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_EVENT_STRING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;


    private Integer mEventSequenceNumber;
    private Integer mNumberOfEvents;
    private Integer mEventValue;
    private String mEventString;

    public GetEventStringResponse setEventSequenceNumber(Integer eventSequenceNumber) {
        mEventSequenceNumber = eventSequenceNumber;
        return this;
    }

    public Integer getEventSequenceNumber() {
        return mEventSequenceNumber;
    }

    public GetEventStringResponse setNumberOfEvents(Integer numberOfEvents) {
        mNumberOfEvents = numberOfEvents;
        return this;
    }

    public Integer getNumberOfEvents() {
        return mNumberOfEvents;
    }

    public GetEventStringResponse setEventValue(Integer eventValue) {
        mEventValue = eventValue;
        return this;
    }

    public Integer getEventValue() {
        return mEventValue;
    }

    public GetEventStringResponse setEventString(String eventString) {
        mEventString = eventString;
        return this;
    }

    public String getEventString() {
        return mEventString;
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
    public GetEventStringResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    /**
     * Creates an empty GetEventStringResponse object for the purpose of storing a response later on.
     */
    public GetEventStringResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Event string result does contain parameters.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));

        // Three big-endian unsigned 16-bit integers come first, each in the range 0 to 65535;
        // bytes 0x00 0x07 give 7.
        mEventSequenceNumber = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mNumberOfEvents = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mEventValue = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);

        // The length counts characters, not bytes; each getChar reads two bytes as a big-endian
        // UTF-16 unit, so a length of 3 reads six bytes.
        int mEventStringLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        StringBuffer mEventStringStringBuffer = new StringBuffer();
        for (int i = 0; i < mEventStringLength; i++) {
            // Example: 0x00 0x41 0x00 0x42 with length 2 yields "AB". A message that ends early
            // throws BufferUnderflowException.
            mEventStringStringBuffer.append(byteBuffer.getChar());
        }
        mEventString = mEventStringStringBuffer.toString();
    }

}
