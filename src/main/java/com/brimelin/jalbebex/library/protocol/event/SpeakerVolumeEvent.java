/*
 * Carries a speaker volume reading as a value-type byte plus a volume. Both are decoded by parse
 * from the bytes after offset 8 or set through the chained setters. The byte-array constructor
 * parses at once, and the empty constructor leaves both fields null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SpeakerVolumeEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = SpeakerVolumeEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SPEAKER_VOLUME;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Integer mVolumeValueType;
    private Integer mVolume;

    public SpeakerVolumeEvent setVolumeValueType(Integer volumeValueType)
    {
        mVolumeValueType = volumeValueType;
        return this;
    }

    public Integer getVolumeValueType()
    {
        return mVolumeValueType;
    }

    public SpeakerVolumeEvent setVolume(Integer volume)
    {
        mVolume = volume;
        return this;
    }

    public Integer getVolume()
    {
        return mVolume;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public SpeakerVolumeEvent(byte[] message)
    {
        parse(message);
    }

    public SpeakerVolumeEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The single byte is sign-extended, so 0x80 becomes -128.
        this.mVolumeValueType = (int) byteBuffer.get();
        // getShort reads two bytes big-endian, the ByteBuffer default, and keeps the sign: 0x00
        // 0x64 gives 100 and 0xFF 0xFF gives -1. Fewer than three bytes after offset 8 throw
        // BufferUnderflowException.
        this.mVolume = (int) byteBuffer.getShort();
    }
}
