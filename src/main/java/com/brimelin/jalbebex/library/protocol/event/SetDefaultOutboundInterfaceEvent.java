/*
 * Decodes an event carrying one interface-type byte, or holds that value for callers that build
 * the object empty and use the chained setter. parse skips the eight-byte header and keeps the
 * first payload byte as a signed int. getBladeRunnerMessageId returns the identifier from
 * MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetDefaultOutboundInterfaceEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * 0x00 - Bluetooth Low Energy
 * 0x01 - Classic Bluetooth
 */
public class SetDefaultOutboundInterfaceEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetDefaultOutboundInterfaceEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_DEFAULT_OUTBOUND_INTERFACE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Boxed Integer, null until parse or setInterfaceType assigns it.
     */
    private Integer mInterfaceType;


    public SetDefaultOutboundInterfaceEvent setInterfaceType(Integer interfaceType) {
        this.mInterfaceType = interfaceType; return this;
    }
    public Integer getInterfaceType() {
        return this.mInterfaceType;
    }

    /**
     * Constant per class, read from the static MESSAGE_ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetDefaultOutboundInterfaceEvent(byte[] message) {
        // Parsing happens at construction, so malformed input throws here.
        parse(message);
    }

    /**
     * Constructor
     */
    public SetDefaultOutboundInterfaceEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // Messages shorter than 8 bytes fail in Arrays.copyOfRange; exactly 8 leaves nothing for
        // get to read.
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The byte is sign-extended, not masked, so 0x01 becomes 1 but 0xFF becomes -1; only 0x00
        // to 0x7F come through as the same non-negative value.
        this.mInterfaceType = (int) byteBuffer.get(); // (1 bytes) InterfaceType
    }
}
