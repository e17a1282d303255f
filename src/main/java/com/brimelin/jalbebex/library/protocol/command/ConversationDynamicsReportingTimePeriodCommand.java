/*
 * Builds the perform-command message for CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD. A caller
 * stores the period through the chained setter, then toByteArray writes it as a four-byte payload
 * and passes it with the message id, type and inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConversationDynamicsReportingTimePeriodCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportingTimePeriodCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    /**
     * Held as a Long but serialized as an int; it is null until setTimePeriod is called, and
     * toByteArray then throws NullPointerException when it calls intValue.
     */
    private Long mTimePeriod;


    public ConversationDynamicsReportingTimePeriodCommand setTimePeriod(Long timePeriod) {
        mTimePeriod = timePeriod;
        return this;
    }


    public Long getTimePeriod() {
        return mTimePeriod;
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
        size += 4;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        // ByteBuffer writes big-endian by default, so a period of 1000 is written as 00 00 03 E8.
        buffer.putInt((int) mTimePeriod.intValue());


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
