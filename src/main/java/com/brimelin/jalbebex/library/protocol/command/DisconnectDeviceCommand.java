/*
 * Builds the perform-command message for DISCONNECT_DEVICE with the same layout as the connect and
 * delete-paired-device commands: a two-byte length, then the address bytes, passed with the
 * message id, type and inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class DisconnectDeviceCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DisconnectDeviceCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.DISCONNECT_DEVICE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }



    /**
     * Null until setBDAddress is called; toByteArray reads its length and throws
     * NullPointerException while it is unset.
     */
    private byte[] mBDAddress;


    public DisconnectDeviceCommand setBDAddress(byte[] BDAddress) {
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
        
        // An empty array still yields a two-byte payload, 00 00, with nothing after it.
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
