/*
 * Builds the perform-command message for CONNECT_DEVICE. A caller sets the address bytes through
 * the chained setter, then toByteArray writes a two-byte length followed by those bytes and hands
 * the payload, message id, type and inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConnectDeviceCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConnectDeviceCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.CONNECT_DEVICE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    /**
     * Returns the id field of MESSAGE_ID, the same constant that toByteArray passes to
     * prepareMessage.
     */
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    private byte[] mBDAddress;


    /**
     * Stores the caller's array as is and returns this so calls can chain; it must be set before
     * toByteArray, which reads its length and throws NullPointerException if it is null.
     */
    public ConnectDeviceCommand setBDAddress(byte[] BDAddress) {
        mBDAddress = BDAddress;
        return this;
    }


    public byte[] getBDAddress() {
        return mBDAddress;
    }

    public HashSet<String> getIdentifier() {
		return null;
	}

    /**
     * Serializes message to a byte[] according to the message format that can be
     * sent to the Blade processor.
     *
     * @return byte[] message
     */
    public byte[] toByteArray() {
        int size = 0;
        size += (2 + mBDAddress.length);
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        buffer.putShort((short)mBDAddress.length);
        for (byte b : mBDAddress) {
            buffer.put((byte)b);
        }


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
