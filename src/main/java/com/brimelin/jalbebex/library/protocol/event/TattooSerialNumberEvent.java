/*
 * Holds a serial number as a raw byte array decoded from an event message. parse skips the first 8
 * bytes, reads an unsigned big-endian two-byte count, then copies that many bytes. The byte-array
 * constructor parses immediately, while the empty one leaves the array null for setSerialNumber.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TattooSerialNumberEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TattooSerialNumberEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TATTOO_SERIAL_NUMBER;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private byte[] mSerialNumber;

    /**
     * The array is stored by reference, and getSerialNumber returns the same instance.
     */
    public TattooSerialNumberEvent setSerialNumber(byte[] serialNumber)
    {
        mSerialNumber = serialNumber;
        return this;
    }

    public byte[] getSerialNumber()
    {
        return mSerialNumber;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public TattooSerialNumberEvent(byte[] message)
    {
        parse(message);
    }

    public TattooSerialNumberEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // For example, 0x00 0x0C gives 12, so the next twelve bytes become the serial number. If
        // fewer bytes remain, BufferUnderflowException is thrown.
        int mSerialNumberLength = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mSerialNumber = new byte[mSerialNumberLength];
        for (int i = 0; i < mSerialNumberLength; i++)
        {
            this.mSerialNumber[i] = byteBuffer.get();
        }
    }
}
