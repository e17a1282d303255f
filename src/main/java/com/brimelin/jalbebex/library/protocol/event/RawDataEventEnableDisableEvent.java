/*
 * Decodes an event message whose payload is a single flag, or holds that flag when the object is
 * built empty and filled through the chained setter. The byte-array constructor passes the whole
 * message to parse, which skips an eight-byte header and turns the next byte into a Boolean with
 * MessageUtility.byteToBoolean. getBladeRunnerMessageId reports the identifier held in MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * RawDataEventEnableDisableEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Notify mobile device of RawDataEvent interactions on headset.
 */
public class RawDataEventEnableDisableEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = RawDataEventEnableDisableEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.RAW_DATA_EVENT_ENABLE_DISABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Stays null after the no-argument constructor until the setter or parse assigns it.
     */
    private Boolean mRawDataEventEnable;


    public RawDataEventEnableDisableEvent setRawDataEventEnable(Boolean rawDataEventEnable) {
        this.mRawDataEventEnable = rawDataEventEnable; return this;
    }
    public Boolean getRawDataEventEnable() {
        return this.mRawDataEventEnable;
    }

    /**
     * The value comes from the static MESSAGE_ID, so it is the same for every instance whatever
     * its flag holds.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public RawDataEventEnableDisableEvent(byte[] message) {
        // Parsing runs inside the constructor, so a malformed message makes construction itself
        // throw.
        parse(message);
    }

    /**
     * Constructor
     */
    public RawDataEventEnableDisableEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // A message shorter than 8 bytes makes Arrays.copyOfRange throw before any payload is
        // read.
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Only the ninth byte of the message is used and later bytes are ignored; with exactly 8
        // bytes the buffer is empty and get throws BufferUnderflowException.
        this.mRawDataEventEnable = MessageUtility.byteToBoolean(byteBuffer.get()); // (1 bytes) RawDataEvent Enable Disable
    }
}
