/*
 * Holds a signal-strength event as three integer fields. The fields are filled either by the
 * chained setters or by parse, which reads three single bytes from a received message starting at
 * offset 8. The byte-array constructor runs parse immediately, while the no-argument one leaves
 * every field null until set.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SignalStrengthEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = SignalStrengthEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SIGNAL_STRENGTH;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Integer mConnectionId;
    private Integer mStrength;
    private Integer mNearFar;

    public SignalStrengthEvent setConnectionId(Integer connectionId)
    {
        mConnectionId = connectionId;
        return this;
    }

    public Integer getConnectionId()
    {
        return mConnectionId;
    }

    public SignalStrengthEvent setStrength(Integer strength)
    {
        mStrength = strength;
        return this;
    }

    public Integer getStrength()
    {
        return mStrength;
    }

    public SignalStrengthEvent setNearFar(Integer nearFar)
    {
        mNearFar = nearFar;
        return this;
    }

    public Integer getNearFar()
    {
        return mNearFar;
    }

    /**
     * Reports the id carried by MESSAGE_ID, which is the same for every instance.
     */
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public SignalStrengthEvent(byte[] message)
    {
        parse(message);
    }

    public SignalStrengthEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        // Copies everything from index 8 to the end and reads it in order. A message shorter than
        // 8 bytes makes copyOfRange throw IllegalArgumentException, and fewer than 3 bytes after
        // offset 8 make get throw BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Each byte is signed, so the cast sign-extends: 0x7F gives 127 but 0xFF gives -1.
        this.mConnectionId = (int) byteBuffer.get();
        this.mStrength = (int) byteBuffer.get();
        this.mNearFar = (int) byteBuffer.get();
    }
}
