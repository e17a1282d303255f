/*
 * Builds the command that turns anti-startle on or off, with a one-byte flag as the payload. The
 * caller sets the flag through the chained setter and then calls toByteArray. That method converts
 * the flag with MessageUtility.booleanToByte and passes the single byte, the command id, the
 * message type and the inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetAntiStartleCommand extends Command
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetAntiStartleCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ANTI_STARTLE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    /**
     * Boxed Boolean that stays null until setEnable is called. toByteArray passes it to
     * booleanToByte as it stands.
     */
    private Boolean mEnable;

    /**
     * Default constructor
     */
    public SetAntiStartleCommand()
    {
        // empty constructor
    }

    /**
     * Set the Enable
     *
     * @param enable
     *            Enable to set
     *
     * @return SetAntiStartleCommand
     */
    public SetAntiStartleCommand setEnable(Boolean enable)
    {
        this.mEnable = enable;
        return this;
    }

    /**
     * Get the enable field.
     */
    public Boolean getEnable()
    {
        return mEnable;
    }

    public HashSet<String> getIdentifier()
    {
        // Null instead of an empty set, so a caller has to check before use.
        return null;
    }


    @Override
    public byte[] toByteArray()
    {
        // The payload is exactly one byte, the encoded flag, so the allocated size has to match
        // what booleanToByte returns.
        int size = 1;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // The byte value used for true and for false is decided by MessageUtility.booleanToByte,
        // not by this class.
        byteBuffer.put(MessageUtility.booleanToByte(this.mEnable));

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), this.mRoute);
    }


}
