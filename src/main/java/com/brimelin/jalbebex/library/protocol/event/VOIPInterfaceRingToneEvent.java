package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'VOIP Interface Ring Tone'.
 *
 * Upon receipt of a set VOIP interface ring tone command, the headset returns this message if the ring tone is set successfully
 * <br/><br/>Upon receipt of a get VOIP interface ring tone command, the headset returns this message with the currently set ring tone.
 */
public class VOIPInterfaceRingToneEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VOIPInterfaceRingToneEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOIP_INTERFACE_RING_TONE;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Ring tone of the VOIP visual notification on the headset.
     */
    private Integer mRingTone;

    /**
     * Sets the ring tone of the VOIP visual notification on the headset. <br/><br/>
     * 8 bit uint.<br/>
     * 0 &#8211; 50 &#8211; Ring tone 1-50<br/>
     * All other values: Reject message<br/>
     */
    public VOIPInterfaceRingToneEvent setRingTone(Integer ringTone) {
        // Returns this for chaining. The value is stored as given, with no check against the
        // documented range of 0 to 50.
        this.mRingTone = ringTone;
        return this;
    }

    /**
     * @return Ring tone of the VOIP visual notification on the headset.
     */
    public Integer getRingTone() {
        return mRingTone;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link VOIPInterfaceRingToneEvent#parse(byte[])}
     */
    public VOIPInterfaceRingToneEvent(byte[] message) {
        // Parsing runs during construction, so a message of 8 bytes or fewer throws here.
        parse(message);
    }

    public VOIPInterfaceRingToneEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8 and reads a single byte. Anything after it is ignored.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The cast keeps the byte value as it is, so the documented tones 0 to 50 arrive
        // unchanged.
        mRingTone = (int) byteBuffer.get();
    }
}
