/*
 * Carries a transmit-power change for one connection as a one-byte connection ID followed by a
 * two-byte power value. parse decodes both from the bytes after offset 8. The byte-array
 * constructor parses immediately, and the empty constructor leaves both fields null for the
 * chained setters.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TransmitPowerChangedEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TransmitPowerChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TRANSMIT_POWER_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Integer mConnectionId;
    private Integer mPower;

    public TransmitPowerChangedEvent setConnectionId(Integer connectionId)
    {
        mConnectionId = connectionId;
        return this;
    }

    public Integer getConnectionId()
    {
        return mConnectionId;
    }

    public TransmitPowerChangedEvent setPower(Integer power)
    {
        mPower = power;
        return this;
    }

    public Integer getPower()
    {
        return mPower;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public TransmitPowerChangedEvent(byte[] message)
    {
        parse(message);
    }

    public TransmitPowerChangedEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The byte is sign-extended: 0x05 gives 5 and 0xFB gives -5.
        this.mConnectionId = (int) byteBuffer.get();
        // getShort reads big-endian and signed, so 0xFF 0xF6 gives -10 and 0x00 0x0A gives 10.
        // Three bytes must follow offset 8, or BufferUnderflowException is thrown.
        this.mPower = (int) byteBuffer.getShort();
    }
}
