/*
 * Builds the perform-command message for FIRST_DATE_USED from separately stored month, day and
 * year values. toByteArray packs them into an eight-byte big-endian payload in that order and
 * passes it with the message id, type and inherited route to MessageUtility.prepareMessage; each
 * setter returns this so the three calls can be chained.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class FirstDateUsedCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = FirstDateUsedCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.FIRST_DATE_USED;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    /**
     * All three are boxed and null until set; toByteArray unboxes each, so any unset field throws
     * NullPointerException.
     */
    private Integer mMonth;
    private Integer mDay;
    private Long mYear;


    public FirstDateUsedCommand setMonth(Integer month) {
        mMonth = month;
        return this;
    }


    public Integer getMonth() {
        return mMonth;
    }


    public FirstDateUsedCommand setDay(Integer day) {
        mDay = day;
        return this;
    }


    public Integer getDay() {
        return mDay;
    }


    public FirstDateUsedCommand setYear(Long year) {
        mYear = year;
        return this;
    }


    public Long getYear() {
        return mYear;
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
        // Two bytes for the month, two for the day and four for the year.
        size += 8;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        // Month 1 and day 2 are written as 00 01 00 02, with the year's four bytes after them.
        buffer.putShort((short) mMonth.shortValue());
        buffer.putShort((short) mDay.shortValue());
        buffer.putInt((int) mYear.intValue());


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
