/*
 * Decodes an event carrying a single enable flag, or carries that flag when the object is built
 * empty and filled through setEnable, which returns this for chaining. parse drops the eight-byte
 * header and passes the following byte to MessageUtility.byteToBoolean. The reported message
 * identifier is the constant MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetAntiStartleEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Disable or enable Anti-Startle.
 */
public class SetAntiStartleEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetAntiStartleEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_ANTI_STARTLE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Null until parse runs or setEnable is called.
     */
    private Boolean mEnable;


    public SetAntiStartleEvent setEnable(Boolean enable) {
        this.mEnable = enable; return this;
    }
    public Boolean getEnable() {
        return this.mEnable;
    }

    /**
     * Same value for every instance, taken from the static MESSAGE_ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetAntiStartleEvent(byte[] message) {
        // The constructor runs parse, so any decoding exception comes out of construction.
        parse(message);
    }

    /**
     * Constructor
     */
    public SetAntiStartleEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // An input shorter than this header makes Arrays.copyOfRange throw.
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // One byte is consumed; extra bytes are ignored, and a payload with no byte at all gives
        // BufferUnderflowException.
        this.mEnable = MessageUtility.byteToBoolean(byteBuffer.get()); // (1 bytes) Is Enabled
    }
}
