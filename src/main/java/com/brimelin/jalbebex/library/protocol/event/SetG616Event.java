/*
 * Decodes an event with a single enable flag, or holds that flag when built empty and filled
 * through the chained setEnable. The byte-array constructor delegates to parse. parse skips an
 * eight-byte header and converts the next byte with MessageUtility.byteToBoolean.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetG616Event
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Enables or Disables the G616 Codec on the Headset.
 */
public class SetG616Event extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetG616Event.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_G616;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Remains null until set by parse or setEnable.
     */
    private Boolean mEnable;


    public SetG616Event setEnable(Boolean enable) {
        this.mEnable = enable; return this;
    }
    public Boolean getEnable() {
        return this.mEnable;
    }

    /**
     * Returns the constant from MESSAGE_ID, unaffected by the parsed flag.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetG616Event(byte[] message) {
        // Because parse runs here, a truncated message throws from the constructor.
        parse(message);
    }

    /**
     * Constructor
     */
    public SetG616Event() {
    }

    @Override
    public void parse(byte[] message) {
        // The payload starts after these 8 bytes; a shorter message throws inside
        // Arrays.copyOfRange.
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Exactly one payload byte is read; a missing byte raises BufferUnderflowException, and
        // trailing bytes are ignored.
        this.mEnable = MessageUtility.byteToBoolean(byteBuffer.get()); // (1 bytes) Enable Disable
    }
}
