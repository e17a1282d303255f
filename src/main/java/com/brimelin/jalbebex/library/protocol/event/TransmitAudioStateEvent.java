/*
 * Wraps the transmit-audio state as a single Boolean. It is decoded by parse from message[8] via
 * MessageUtility.byteToBoolean or assigned through the chained setState. Constructing with a byte
 * array parses immediately, and the no-argument constructor leaves the state null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TransmitAudioStateEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TransmitAudioStateEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TRANSMIT_AUDIO_STATE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Boolean mState;

    public TransmitAudioStateEvent setState(Boolean state)
    {
        mState = state;
        return this;
    }

    public Boolean getState()
    {
        return mState;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public TransmitAudioStateEvent(byte[] message)
    {
        parse(message);
    }

    public TransmitAudioStateEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        // Only one byte is consumed, and anything after message[8] is ignored. A message of 8
        // bytes or fewer throws from copyOfRange or get.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        this.mState = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
