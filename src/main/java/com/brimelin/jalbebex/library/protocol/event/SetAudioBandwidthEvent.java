package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetAudioBandwidthEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * Notes:
 * 000 - Narrow Band
 * 001 - Wide Band
 * 002 - Ultra Wide Band
 * For Interface Type values, see other messages that consume this value  - e.g. SetDefaultOutboundInterface
 */
public class SetAudioBandwidthEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetAudioBandwidthEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_AUDIO_BANDWIDTH;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;


    private Integer mInterfaceType;
    private Integer mBandwidth;

    public SetAudioBandwidthEvent setInterfaceType(Integer interfaceType) {
        this.mInterfaceType = interfaceType; return this;
    }
    public Integer getInterfaceType() {
        return this.mInterfaceType;
    }

    public SetAudioBandwidthEvent setBandwidth(Integer bandwidth) {
        this.mBandwidth = bandwidth; return this;
    }
    public Integer getBandwidth() {
        return this.mBandwidth;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetAudioBandwidthEvent(byte[] message) {
        parse(message);
    }

    /**
     * Constructor
     */
    public SetAudioBandwidthEvent() {
    }

    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The byte is cast without & 0xff, so it is sign-extended: 0x01 gives 1 but 0xFF gives -1,
        // and values 0x80 to 0xFF come out negative.
        this.mInterfaceType = (int) byteBuffer.get(); // (1 bytes) Interface Type
        // Interface type must be read before bandwidth because the wire order is fixed. The notes
        // list 0, 1 and 2 as narrow, wide and ultra wide band.
        this.mBandwidth = (int) byteBuffer.get(); // (1 bytes) Bandwidth
    }

}
