/*
 * Decodes an event that carries one boolean setting value, or holds that value when built empty
 * and filled through setValue, which returns this for chaining. parse skips an eight-byte header
 * and passes the next byte to MessageUtility.byteToBoolean. The message identifier comes from
 * MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetOneBooleanEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Store a bool setting to the service.
 */
public class SetOneBooleanEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetOneBooleanEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_ONE_BOOLEAN;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Boxed so it can be null, which it is until parse or setValue runs.
     */
    private Boolean mValue;


    public SetOneBooleanEvent setValue(Boolean value) {
        this.mValue = value; return this;
    }
    public Boolean getValue() {
        return this.mValue;
    }

    /**
     * Same for every instance, from the static MESSAGE_ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetOneBooleanEvent(byte[] message) {
        // Decoding runs during construction, so bad input throws from here.
        parse(message);
    }

    /**
     * Constructor
     */
    public SetOneBooleanEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // A message under 8 bytes fails in Arrays.copyOfRange before any read.
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Uses just the first payload byte; with no byte available, get throws
        // BufferUnderflowException.
        this.mValue = MessageUtility.byteToBoolean(byteBuffer.get()); // (1 bytes) Setting Boolean Value
    }
}
