/*
 * Decodes an event carrying one audio-state flag, or holds that flag for a caller that builds the
 * object empty and sets it through the chained setter. parse skips the eight-byte header and
 * converts the first payload byte with MessageUtility.byteToBoolean. The message identifier comes
 * from the constant MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * ReceiveAudioStateEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Notify mobile device of Audio interactions on headset.
 */
public class ReceiveAudioStateEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = ReceiveAudioStateEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.RECEIVE_AUDIO_STATE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Boxed so that it can be null, which is its value until parse or setState assigns it.
     */
    private Boolean mState;


    public ReceiveAudioStateEvent setState(Boolean state) {
        this.mState = state; return this;
    }
    public Boolean getState() {
        return this.mState;
    }

    /**
     * Fixed per class through the static MESSAGE_ID, not read from any parsed message.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public ReceiveAudioStateEvent(byte[] message) {
        parse(message);
    }

    /**
     * Constructor
     */
    public ReceiveAudioStateEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // Offset 8 is where the payload begins; messages under 8 bytes fail in Arrays.copyOfRange.
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Reads exactly one byte and ignores the rest, and throws BufferUnderflowException if no
        // payload byte exists.
        this.mState = MessageUtility.byteToBoolean(byteBuffer.get()); // (1 bytes) State
    }
}
