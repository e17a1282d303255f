/*
 * Represents a subscribe-to-services event with four 16-bit fields: service ID, characteristic,
 * mode and period. parse fills them in that fixed order from the bytes after offset 8, and the
 * byte-array constructor runs it. Otherwise the fields stay null until the chained setters assign
 * them. getBladeRunnerMessageId reports the id of MESSAGE_ID.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SubscribeToServicesEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = SubscribeToServicesEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SUBSCRIBE_TO_SERVICES;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Integer mServiceID;
    private Integer mCharacteristic;
    private Integer mMode;
    private Integer mPeriod;

    public SubscribeToServicesEvent setServiceID(Integer serviceID)
    {
        mServiceID = serviceID;
        return this;
    }

    public Integer getServiceID()
    {
        return mServiceID;
    }

    public SubscribeToServicesEvent setCharacteristic(Integer characteristic)
    {
        mCharacteristic = characteristic;
        return this;
    }

    public Integer getCharacteristic()
    {
        return mCharacteristic;
    }

    public SubscribeToServicesEvent setMode(Integer mode)
    {
        mMode = mode;
        return this;
    }

    public Integer getMode()
    {
        return mMode;
    }

    public SubscribeToServicesEvent setPeriod(Integer period)
    {
        mPeriod = period;
        return this;
    }

    public Integer getPeriod()
    {
        return mPeriod;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public SubscribeToServicesEvent(byte[] message)
    {
        parse(message);
    }

    public SubscribeToServicesEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        // A message shorter than 8 bytes fails in copyOfRange with IllegalArgumentException. Fewer
        // than 8 bytes after offset 8 fail later with BufferUnderflowException, leaving the
        // earlier fields already assigned.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Each field is two bytes, high byte first, masked to stay unsigned. For example, 0xFF
        // 0xFE gives 65534 rather than a negative number, so every value lies between 0 and 65535.
        this.mServiceID = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mCharacteristic = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mMode = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mPeriod = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
    }
}
