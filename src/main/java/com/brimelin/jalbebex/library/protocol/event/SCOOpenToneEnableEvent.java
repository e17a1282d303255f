/*
 * Decodes an event holding one enable flag, or carries that flag when the object is built empty
 * and filled through setEnable, which returns this for chaining. The byte-array constructor calls
 * parse. parse skips eight header bytes, then converts the next byte through
 * MessageUtility.byteToBoolean.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SCOOpenToneEnableEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * 1 - Enable SCO open tone
 * 0 - Disable SCO open tone
 */
public class SCOOpenToneEnableEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SCOOpenToneEnableEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SCO_OPEN_TONE_ENABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Null until parse or setEnable runs.
     */
    private Boolean mEnable;


    public SCOOpenToneEnableEvent setEnable(Boolean enable) {
        this.mEnable = enable; return this;
    }
    public Boolean getEnable() {
        return this.mEnable;
    }

    /**
     * Comes from the static MESSAGE_ID, the same for every instance.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SCOOpenToneEnableEvent(byte[] message) {
        // Construction and parsing are one step here, so a bad message surfaces as an exception
        // from the constructor.
        parse(message);
    }

    /**
     * Constructor
     */
    public SCOOpenToneEnableEvent() {
    }

    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Only the first payload byte counts, and MessageUtility.byteToBoolean decides how it maps
        // to true or false. With no byte after the header, get throws BufferUnderflowException.
        this.mEnable = MessageUtility.byteToBoolean(byteBuffer.get()); // (1 bytes) Enable Disable
    }
}
