package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'VOIP Interface Audio Bandwidth'.
 *
 * Upon receipt of a get VOIP interface audio bandwidth command, the headset returns this message with the audio bandwidth currently used by the headset to send and receive audio to and from the PC.
 * <br/><br/>If a set message is sent with a different audio bandwidth value, this message will be sent on successful set reception by the headset.
 */
public class VOIPInterfaceAudioBandwidthEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VOIPInterfaceAudioBandwidthEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOIP_INTERFACE_AUDIO_BANDWIDTH;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * VOIP interface audio bandwidth.
     */
    private Integer mBandwidth;

    /**
     * Sets the VOIP interface audio bandwidth. <br/><br/>
     * 8 bit uint.<br/>
     * VOIP Interface Audio Bandwidth.<br>
     * 0x01 - 8 kHz.<br>
     * 0x02 - 16 kHz.<br>
     * 0x03 - 16 kHz lossless.<br>
     * 0x04 - 8 kHz A-Law.<br>
     * 0x05 - 8 kHz ULaq.<br>
     * 0x06 - 16 kHz A-Law.<br>
     * 0x07 - 16 kHz ULaq.<br>
     */
    public VOIPInterfaceAudioBandwidthEvent setBandwidth(Integer bandwidth) {
        // Returns this so setters can be chained. The value is stored as given, with no check
        // against the documented codes.
        this.mBandwidth = bandwidth;
        return this;
    }

    /**
     * @return VOIP interface audio bandwidth.
     */
    public Integer getBandwidth() {
        return mBandwidth;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link VOIPInterfaceAudioBandwidthEvent#parse(byte[])}
     */
    public VOIPInterfaceAudioBandwidthEvent(byte[] message) {
        // Parsing runs during construction, so a message of 8 bytes or fewer throws here instead
        // of producing an empty event.
        parse(message);
    }

    public VOIPInterfaceAudioBandwidthEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8 and reads only the single byte that follows. Any later bytes
        // are ignored.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The cast keeps the byte value as it is, so the documented codes 0x01 to 0x07 arrive as 1
        // to 7.
        mBandwidth = (int) byteBuffer.get();
    }
}
