package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'Voice Recognition Test Event'.
 *
 * Depending on the set value of <<Voice_Recognition_Test_Event_Enable_Disable>>, this message is sent to the software application when the user makes a voice command.
 * <br/><br/>This happens even if the headset isn&#8217;t actually in voice recognition mode.
 * The VR ID is the recognized voice command ID associated with a command vocabulary on all headset platforms.It allows the headset manufacturer to perform end-to-end testing and calibration in
 * manufacturing.
 */
public class VoiceRecognitionTestEventEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VoiceRecognitionTestEventEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOICE_RECOGNITION_TEST_EVENT;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * The VR ID from the headset.
     */
    private Integer mVoiceRecognitionId;

    /**
     * Sets the vr id from the headset. <br/><br/>
     * 16 bit uint<br/>
     * The VR ID from the headset.<br>
     * 0x0000 &#8211; 0x7777 Vocabulary-specific.<br>
     * 0x8000 &#8211; 0xFFFF Other.<br>
     */
    public VoiceRecognitionTestEventEvent setVoiceRecognitionId(Integer voiceRecognitionId) {
        // Returns this for chaining. The value is stored as given, with no check against the 16
        // bit range.
        this.mVoiceRecognitionId = voiceRecognitionId;
        return this;
    }

    /**
     * @return The VR ID from the headset.
     */
    public Integer getVoiceRecognitionId() {
        return mVoiceRecognitionId;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link VoiceRecognitionTestEventEvent#parse(byte[])}
     */
    public VoiceRecognitionTestEventEvent(byte[] message) {
        // Parsing runs during construction, so a truncated message throws here.
        parse(message);
    }

    public VoiceRecognitionTestEventEvent() {
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8. Two bytes are read there as one big-endian value, and fewer
        // than two remaining bytes throw.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Bytes 0xFF 0xFE give -2 from getShort. Masking with 0xffff yields 65534, which keeps the
        // documented 0x8000 to 0xFFFF range positive.
        mVoiceRecognitionId = byteBuffer.getShort() & 0xffff;
    }
}
