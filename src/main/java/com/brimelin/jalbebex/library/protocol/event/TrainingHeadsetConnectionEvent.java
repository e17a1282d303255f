/*
 * Represents a training-headset connection event holding one Boolean state. parse takes the byte
 * at offset 8 and converts it through MessageUtility.byteToBoolean. The byte-array constructor
 * runs parse, whereas the empty constructor leaves the state null for setState.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TrainingHeadsetConnectionEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TrainingHeadsetConnectionEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TRAINING_HEADSET_CONNECTION;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Boolean mState;

    public TrainingHeadsetConnectionEvent setState(Boolean state)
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

    public TrainingHeadsetConnectionEvent(byte[] message)
    {
        parse(message);
    }

    public TrainingHeadsetConnectionEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        // The copy starts at index 8, so the state byte is message[8]. A message without that byte
        // makes copyOfRange or get throw before mState changes.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        this.mState = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
