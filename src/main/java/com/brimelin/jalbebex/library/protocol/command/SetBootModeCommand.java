/*
 * Builds the command that selects a boot mode, with the mode as a two-byte payload. A caller sets
 * the mode through the chained setter, usually with a code taken from the nested BootMode enum,
 * and then calls toByteArray. That method writes the mode big-endian and passes it, the command
 * id, the message type and the inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetBootModeCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SetBootModeCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_BOOT_MODE;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Null until setBootMode is called. toByteArray unboxes it, so calling toByteArray first
     * throws NullPointerException.
     */
    private Integer mBootMode;
    
    /**
     * Set of possible values for the "BootMode" field.
     */
    public enum BootMode
    {
        FUNCTIONAL_MODE(16),
        WIRELESS_UPGRADE_MODE(32),
        PRODUCTION_MODE(48),
        /**
         * The code sent on the wire is the number in brackets. The four codes are 16, 32, 48 and
         * 64, which in hex are 0x10, 0x20, 0x30 and 0x40.
         */
        TYPE_APPROVAL_MODE(64);
        
        int value;
        
        BootMode(int value)
        {
            this.value = value;
        }
        
        public int getValue()
        {
            return this.value;
        }
    }
    
    ;
    
    /**
     * Default constructor
     */
    public SetBootModeCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Boot Mode
     *
     * @param bootMode
     *            Boot Mode to set
     *
     * @return SetBootModeCommand
     */
    public SetBootModeCommand setBootMode(Integer bootMode)
    {
        // Takes a plain Integer, so a caller passes a code such as PRODUCTION_MODE.getValue(),
        // which is 48. No check limits it to the enum's codes.
        mBootMode = bootMode;
        return this;
    }
    
    /**
     * Get the bootMode field.
     */
    public Integer getBootMode()
    {
        return mBootMode;
    }
    
    public HashSet<String> getIdentifier()
    {
        // Null, not an empty set, so a caller must check it before use.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // Two bytes hold one short. Every BootMode code fits in the low byte, so the high byte is
        // zero for all of them.
        int size = 2;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // Big-endian order puts the high byte first, so WIRELESS_UPGRADE_MODE (32) is sent as 0x00
        // 0x20.
        byteBuffer.putShort(mBootMode.shortValue());
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
