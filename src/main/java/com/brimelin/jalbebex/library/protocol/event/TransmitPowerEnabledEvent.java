/*
 * Represents a transmit-power enabled event for one connection, holding an integer connection ID
 * and a Boolean flag. parse reads them as two consecutive bytes after offset 8, passing the second
 * through MessageUtility.byteToBoolean. The byte-array constructor calls parse, and the empty
 * constructor leaves both fields null until set.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TransmitPowerEnabledEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TransmitPowerEnabledEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TRANSMIT_POWER_ENABLED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Integer mConnectionId;
    private Boolean mEnable;

    public TransmitPowerEnabledEvent setConnectionId(Integer connectionId)
    {
        mConnectionId = connectionId;
        return this;
    }

    public Integer getConnectionId()
    {
        return mConnectionId;
    }

    public TransmitPowerEnabledEvent setEnable(Boolean enable)
    {
        mEnable = enable;
        return this;
    }

    public Boolean getEnable()
    {
        return mEnable;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public TransmitPowerEnabledEvent(byte[] message)
    {
        parse(message);
    }

    public TransmitPowerEnabledEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The ID byte is signed, so 0x80 becomes -128 rather than 128.
        this.mConnectionId = (int) byteBuffer.get();
        // Order matters, because the flag is the byte right after the ID, message[9]. If it is
        // missing, BufferUnderflowException is thrown after mConnectionId has already been
        // assigned.
        this.mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
