package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'Voice Silent Detection Setting Changed'.
 *
 * Upon receipt of a set voice silent detection setting command, the headset returns this message with the setting for voice silent detection is set
 * via a set voice silent detection setting command. The default value for this setting is 0x00 (Disabled
 *), where voice silent detection events are never reported. Set to a value other than 0 to enable the events.
 * <br/><br/>Upon receipt of a get voice silent detection setting command, the headset returns this message with the setting for voice silent detection.
 */
public class VoiceSilentDetectionSettingChangedEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VoiceSilentDetectionSettingChangedEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOICE_SILENT_DETECTION_SETTING_CHANGED;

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
    public VoiceSilentDetectionSettingChangedEvent setMode(Integer mode) {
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
     * @see {@link VoiceSilentDetectionSettingChangedEvent#parse(byte[])}
     */
    public VoiceSilentDetectionSettingChangedEvent(byte[] message) {
        // Parsing runs during construction, so a message of 8 bytes or fewer throws here.
        parse(message);
    }

    public VoiceSilentDetectionSettingChangedEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8 and reads one byte. Later bytes are ignored.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Masking turns byte 0xC8 into 200 seconds rather than -56. A value of 0x00 is the
        // documented default and means detection is disabled.
        mMode = byteBuffer.get() & 0xff;
    }
}
