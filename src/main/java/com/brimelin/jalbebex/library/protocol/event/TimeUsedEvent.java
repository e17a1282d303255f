/*
 * Reports a total-time value as one unsigned 16-bit integer. It is either set through setTotalTime
 * or decoded by parse from the two bytes that follow offset 8 of a message, and the byte-array
 * constructor calls parse directly.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TimeUsedEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TimeUsedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TIME_USED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Integer mTotalTime;

    public TimeUsedEvent setTotalTime(Integer totalTime)
    {
        mTotalTime = totalTime;
        return this;
    }

    public Integer getTotalTime()
    {
        return mTotalTime;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public TimeUsedEvent(byte[] message)
    {
        parse(message);
    }

    public TimeUsedEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The high byte comes first, and each byte is masked with 0xFF so the result stays
        // non-negative: 0x01 0x2C gives 300, and the range is 0 to 65535.
        this.mTotalTime = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
    }
}
