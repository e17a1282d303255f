/*
 * Builds the command that triggers a device-detached event, carrying a millisecond value in two
 * bytes. The caller sets the value with the chained setter, then calls toByteArray. That method
 * places the value in a big-endian buffer and passes it with the command id, the message type and
 * the route inherited from Command to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SendDeviceDetachedEventCommand extends Command
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = SendDeviceDetachedEventCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.SEND_DEVICE_DETACHED_EVENT;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    /**
     * Unset, and so null, until setMilliseconds runs. toByteArray unboxes it and throws
     * NullPointerException if it is still null.
     */
    private Integer mMilliseconds;

    /**
     * Default constructor
     */
    public SendDeviceDetachedEventCommand()
    {
        // empty constructor
    }

    /**
     * Set the Milliseconds
     *
     * @param milliseconds
     *            Milliseconds to set
     *
     * @return SendDeviceDetachedEventCommand
     */
    public SendDeviceDetachedEventCommand setMilliseconds(Integer milliseconds)
    {
        this.mMilliseconds = milliseconds;
        return this;
    }

    /**
     * Get the milliseconds field.
     */
    public Integer getMilliseconds()
    {
        return mMilliseconds;
    }

    public HashSet<String> getIdentifier()
    {
        // Returns null, not an empty set, so a caller must guard before iterating.
        return null;
    }


    @Override
    public byte[] toByteArray()
    {
        // Two bytes hold one short. A value such as 40000 keeps its bit pattern 0x9C40 even though
        // shortValue reports it as -25536.
        int size = 2;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // Big-endian order sends the high byte first, so 250 ms is sent as 0x00 0xFA.
        byteBuffer.putShort(this.mMilliseconds.shortValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), this.mRoute);
    }


}
