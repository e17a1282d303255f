package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'Voice Recognition Test Event Enable Disable'.
 *
 * If <<Voice_Recognition_Test_Event_Enable_Disable>> is set to “False”, after receiving a previous “Voice_Recognition_Test_Event” message, the headset ignores all voice commands and does not report/send the “Voice_Recognition_Test_Event” message even if the voice command is supported by the headset
 * <br/><br/>If <<Voice_Recognition_Test_Event_Enable_Disable>> is set to “True”, after receiving a previous “Voice_Recognition_Test_Event” message, the headset reports and sends the “Voice_Recognition_Test_Event” message to the software application.
 */
public class VoiceRecognitionTestEventEnableDisableEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = VoiceRecognitionTestEventEnableDisableEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.VOICE_RECOGNITION_TEST_EVENT_ENABLE_DISABLE;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * If <<Voice_Recognition_Test_Event_Enable_Disable>> is set to “False”, after receiving a previous “Voice_Recognition_Test_Event” message, the headset ignores all voice commands and does not report/send the “Voice_Recognition_Test_Event” message even if the voice command is supported by the headset.
     * <br/><br/>If <<Voice_Recognition_Test_Event_Enable_Disable>> is set to “True”, after receiving a previous “Voice_Recognition_Test_Event” message, the headset reports and sends the “Voice_Recognition_Test_Event” message to the software application.
     */
    private Boolean mVoiceRecognitionEventEnable;

    /**
     * Sets the if <<Voice_Recognition_Test_Event_Enable_Disable>> is set to “false”, after receiving a previous “voice_recognition_test_event” message, the headset ignores all voice commands and does not report/send the “voice_recognition_test_event” message even if the voice command is supported by the headset.
     * <br/><br/>If <<voice_recognition_test_event_enable_disable>> is set to “true”, after receiving a previous “voice_recognition_test_event” message, the headset reports and sends the “voice_recognition_test_event” message to the software application.
     */
    public VoiceRecognitionTestEventEnableDisableEvent setVoiceRecognitionEventEnable(Boolean voiceRecognitionEventEnable) {
        // Returns this so setters can be chained. Null is accepted, and the getter then returns
        // null.
        this.mVoiceRecognitionEventEnable = voiceRecognitionEventEnable;
        return this;
    }

    /**
     * @return If <<Voice_Recognition_Test_Event_Enable_Disable>> is set to “False”, after receiving a previous “Voice_Recognition_Test_Event” message, the headset ignores all voice commands and does not report/send the “Voice_Recognition_Test_Event” message even if the voice command is supported by the headset.
     * <br/><br/>If <<Voice_Recognition_Test_Event_Enable_Disable>> is set to “True”, after receiving a previous “Voice_Recognition_Test_Event” message, the headset reports and sends the “Voice_Recognition_Test_Event” message to the software application.
     */
    public Boolean getVoiceRecognitionEventEnable() {
        return mVoiceRecognitionEventEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        // The reported id is taken from MESSAGE_ID. Changing that constant changes the id this
        // event reports.
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link VoiceRecognitionTestEventEnableDisableEvent#parse(byte[])}
     */
    public VoiceRecognitionTestEventEnableDisableEvent(byte[] message) {
        // Parsing runs during construction, so a message of 8 bytes or fewer throws here instead
        // of producing an event.
        parse(message);
    }

    public VoiceRecognitionTestEventEnableDisableEvent() {
        // The no-argument form leaves the flag null until a setter or parse assigns it, so callers
        // must not unbox it blindly.
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8. Only the single flag byte that follows is read, and later
        // bytes are ignored.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The flag byte is converted by MessageUtility.byteToBoolean. The stored value is whatever
        // that helper returns for the byte, boxed into the field.
        mVoiceRecognitionEventEnable = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
