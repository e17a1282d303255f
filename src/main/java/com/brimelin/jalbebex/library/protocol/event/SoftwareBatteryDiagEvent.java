/*
 * Wraps a variable-length block of battery diagnostic bytes taken from an event message. parse
 * skips the first 8 bytes, reads a two-byte length and then copies that many bytes. The byte-array
 * constructor calls parse, while the empty constructor leaves the data null for
 * setSoftwareBatteryData.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SoftwareBatteryDiagEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = SoftwareBatteryDiagEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SOFTWARE_BATTERY_DIAG;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private byte[] mSoftwareBatteryData;

    /**
     * Keeps the caller's array itself, not a copy, and getSoftwareBatteryData hands back that same
     * array.
     */
    public SoftwareBatteryDiagEvent setSoftwareBatteryData(byte[] softwareBatteryData)
    {
        mSoftwareBatteryData = softwareBatteryData;
        return this;
    }

    public byte[] getSoftwareBatteryData()
    {
        return mSoftwareBatteryData;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public SoftwareBatteryDiagEvent(byte[] message)
    {
        parse(message);
    }

    public SoftwareBatteryDiagEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The length is big-endian and kept unsigned by the 0xFF masks: bytes 0x01 0x02 give 258,
        // so values run from 0 to 65535.
        int mSoftwareBatteryDataLength = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mSoftwareBatteryData = new byte[mSoftwareBatteryDataLength];
        // Bytes after the declared length are ignored. If fewer remain, get throws
        // BufferUnderflowException after the field already holds the new array.
        for (int i = 0; i < mSoftwareBatteryDataLength; i++)
        {
            this.mSoftwareBatteryData[i] = byteBuffer.get();
        }
    }
}
