/*
 * Decodes a subscribed-service-data event made of a 16-bit service ID, a 16-bit characteristic and
 * a length-prefixed block of raw service data. All three are read from the bytes after offset 8.
 * The byte-array constructor runs parse, and the empty constructor leaves the fields null so the
 * chained setters can build an event by hand.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SubscribedServiceDataEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = SubscribedServiceDataEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SUBSCRIBED_SERVICE_DATA;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Integer mServiceID;
    private Integer mCharacteristic;
    private byte[] mServiceData;

    public SubscribedServiceDataEvent setServiceID(Integer serviceID)
    {
        mServiceID = serviceID;
        return this;
    }

    public Integer getServiceID()
    {
        return mServiceID;
    }

    public SubscribedServiceDataEvent setCharacteristic(Integer characteristic)
    {
        mCharacteristic = characteristic;
        return this;
    }

    public Integer getCharacteristic()
    {
        return mCharacteristic;
    }

    /**
     * Stores the given array itself, and getServiceData returns that same array, so changes made
     * by either side are shared.
     */
    public SubscribedServiceDataEvent setServiceData(byte[] serviceData)
    {
        mServiceData = serviceData;
        return this;
    }

    public byte[] getServiceData()
    {
        return mServiceData;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public SubscribedServiceDataEvent(byte[] message)
    {
        parse(message);
    }

    public SubscribedServiceDataEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Both IDs are unsigned big-endian pairs: 0x12 0x34 becomes 4660.
        this.mServiceID = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mCharacteristic = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        // The third pair is the data length, from 0 to 65535, and zero yields an empty array.
        // Extra trailing bytes are ignored. Too few bytes make get throw BufferUnderflowException
        // with the field already set to the partly filled array.
        int mServiceDataLength = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mServiceData = new byte[mServiceDataLength];
        for (int i = 0; i < mServiceDataLength; i++)
        {
            this.mServiceData[i] = byteBuffer.get();
        }
    }
}
