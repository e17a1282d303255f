package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'Voice Silent Detected'.
 *
 * This message is asynchronously sent by the headset when it detects a stop in voice (incoming and outgoing) for the length of time set by the command Voice Silent Detection Setting.
 * This message is sent only if the mode is set to a value other than 0.
 */
public class VoiceSilentDetectedEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VoiceSilentDetectedEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOICE_SILENT_DETECTED;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Mode of the voice silent detection.
     */
    private Integer mMode;

    /**
     * Sets the mode of the voice silent detection. <br/><br/>
     * Unsigned 8 bit integer<br/>
     * 00 &#8211; Disable (Voice silent detection is disabled)<br/>
     * except 0, all values &#8211; The amount of time in seconds before a stop in voice is reported. This value is configurable.<br/>
     * The permitted value is 1 - 255.<br/>
     */
    public VoiceSilentDetectedEvent setMode(Integer mode) {
        // Returns this for chaining. The value is stored as given, with no check against 0 to 255.
        this.mMode = mode;
        return this;
    }

    /**
     * @return Mode of the voice silent detection.
     */
    public Integer getMode() {
        return mMode;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link VoiceSilentDetectedEvent#parse(byte[])}
     */
    public VoiceSilentDetectedEvent(byte[] message) {
        // Parsing runs during construction, so a message of 8 bytes or fewer throws here.
        parse(message);
    }

    public VoiceSilentDetectedEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8 and reads one byte. Later bytes are ignored.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Masking turns byte 0xFF into 255 rather than -1, so the full documented range of 1 to
        // 255 seconds stays positive. A value of 0 means disabled.
        mMode = byteBuffer.get() & 0xff;
    }
}
