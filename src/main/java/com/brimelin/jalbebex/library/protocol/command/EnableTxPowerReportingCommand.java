/*
 * Builds the perform-command message for ENABLE_TXPOWER_REPORTING from a connection id and an
 * on/off flag. Both are set through chained setters before toByteArray, which packs them into a
 * two-byte payload, id first, and passes it with the message id, type and inherited route to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class EnableTxPowerReportingCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = EnableTxPowerReportingCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.ENABLE_TXPOWER_REPORTING;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    private Integer mConnectionId;
    private Boolean mEnable;


    public EnableTxPowerReportingCommand setConnectionId(Integer connectionId) {
        mConnectionId = connectionId;
        return this;
    }


    public Integer getConnectionId() {
        return mConnectionId;
    }


    public EnableTxPowerReportingCommand setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }


    public Boolean getEnable() {
        return mEnable;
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
        // One byte for the connection id and one for the flag; the order of the writes below fixes
        // their positions.
        size += 2;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        // byteValue keeps the low eight bits, so connection id 5 is written as 05 and 258 as 02; a
        // null id throws NullPointerException.
        buffer.put((byte) mConnectionId.byteValue());
        buffer.put((byte) MessageUtility.booleanToByte(mEnable));


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
