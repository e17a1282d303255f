/*
 * Builds the command that turns Bluetooth on or off, with a one-byte flag as the payload. The
 * caller sets the flag through the chained setter and then calls toByteArray. That method converts
 * the flag with MessageUtility.booleanToByte and hands the byte, the command id, the message type
 * and the inherited route to MessageUtility.prepareMessage for framing.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetBluetoothEnabledCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SetBluetoothEnabledCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_BLUETOOTH_ENABLED;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Stays null until setBluetoothEnabled runs. toByteArray passes it as it stands to
     * booleanToByte.
     */
    private Boolean mBluetoothEnabled;
    
    /**
     * Default constructor
     */
    public SetBluetoothEnabledCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Bluetooth Enabled
     *
     * @param bluetoothEnabled
     *            Bluetooth Enabled to set
     *
     * @return SetBluetoothEnabledCommand
     */
    public SetBluetoothEnabledCommand setBluetoothEnabled(Boolean bluetoothEnabled)
    {
        mBluetoothEnabled = bluetoothEnabled;
        return this;
    }
    
    /**
     * Get the bluetoothEnabled field.
     */
    public Boolean getBluetoothEnabled()
    {
        return mBluetoothEnabled;
    }
    
    public HashSet<String> getIdentifier()
    {
        // Returns null, not an empty set, so callers have to check for null before iterating.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // Exactly one byte is allocated, the same size as the flag that booleanToByte produces, so
        // the payload has no padding.
        int size = 1;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // MessageUtility.booleanToByte, not this class, decides which byte stands for enabled and
        // which for disabled.
        byteBuffer.put(MessageUtility.booleanToByte(mBluetoothEnabled));
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
