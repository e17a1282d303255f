/*
 * Holds a build code as raw bytes. parse reads it as a two-byte length followed by that many
 * bytes, starting after the first 8 bytes of the message. Setting it through setBuildCode or
 * constructing with no argument skips parsing, and the code stays null until set.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TattooBuildCodeEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TattooBuildCodeEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TATTOO_BUILD_CODE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private byte[] mBuildCode;

    public TattooBuildCodeEvent setBuildCode(byte[] buildCode)
    {
        mBuildCode = buildCode;
        return this;
    }

    public byte[] getBuildCode()
    {
        return mBuildCode;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public TattooBuildCodeEvent(byte[] message)
    {
        parse(message);
    }

    public TattooBuildCodeEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The length is big-endian and unsigned via the masks: 0x00 0x10 means 16 bytes follow,
        // and 0x00 0x00 gives an empty array.
        int mBuildCodeLength = (((byteBuffer.get() & 0xFF) << 8) | ((byteBuffer.get() & 0xFF)));
        this.mBuildCode = new byte[mBuildCodeLength];
        // Bytes past the declared count are ignored, and a short message throws
        // BufferUnderflowException partway through the loop.
        for (int i = 0; i < mBuildCodeLength; i++)
        {
            this.mBuildCode[i] = byteBuffer.get();
        }
    }
}
