package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'VOIP Interface Ring Tone Volume'.
 *
 * Upon receipt of a set VOIP interface ring tone volume command, the headset returns this message if the ring tone volume is set successfully.
 * <br/><br/>Upon receipt of a get VOIP interface ring tone volume command, the headset returns this message with the currently set ring tone volume.
 */
public class VOIPInterfaceRingToneVolumeEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VOIPInterfaceRingToneVolumeEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOIP_INTERFACE_RING_TONE_VOLUME;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Ring tone volume of the VOIP visual notification on the headset.
     */
    private Integer mVolume;

    /**
     * Sets the ring tone volume of the VOIP visual notification on the headset. <br/><br/>
     * 8 bit uint<br/>
     * Ring Tone Volume.<br>
     * 0x00 & 0x01 - Off (No system sound).<br>
     * 0x02 - 0x08 - Levels 1-7.<br>
     */
    public VOIPInterfaceRingToneVolumeEvent setVolume(Integer volume) {
        // Returns this for chaining. The value is stored as given, with no check against the
        // documented levels.
        this.mVolume = volume;
        return this;
    }

    /**
     * @return Ring tone volume of the VOIP visual notification on the headset.
     */
    public Integer getVolume() {
        return mVolume;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link VOIPInterfaceRingToneVolumeEvent#parse(byte[])}
     */
    public VOIPInterfaceRingToneVolumeEvent(byte[] message) {
        // Parsing runs during construction, so a message of 8 bytes or fewer throws here.
        parse(message);
    }

    public VOIPInterfaceRingToneVolumeEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8 and reads one byte. Later bytes are ignored.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The documented codes 0x00 to 0x08 arrive as 0 to 8. Both 0 and 1 mean off.
        mVolume = (int) byteBuffer.get();
    }
}
