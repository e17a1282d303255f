/*
 * Represents an event reporting whether answering on don is enabled, filled either from a received
 * message or through the chained setter. The flag stays null until one of them runs.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AutoAnswerOnDonEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AutoAnswerOnDonEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.AUTO_ANSWER_ON_DON;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** Indicates whether call on don has been enabled/disabled. */
    private Boolean mAnswerOnDon;
    
    
    /**
     * Indicates whether call on don has been enabled/disabled.
     */
    public AutoAnswerOnDonEvent setAnswerOnDon(Boolean answerOnDon) {
		this.mAnswerOnDon = answerOnDon;
		return this;
	}
    
	public Boolean getAnswerOnDon() {
		return this.mAnswerOnDon;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Parsing runs in the constructor, so a null message, or one with fewer than 9 bytes, throws
	 * here.
	 */
	public AutoAnswerOnDonEvent(byte[] message) {
		parse(message);
	}
	
	public AutoAnswerOnDonEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		// The first 8 bytes are skipped. The next byte alone becomes the flag through
		// MessageUtility.byteToBoolean, and anything after it is ignored.
		int index = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// AnswerOnDon (Boolean)
		mAnswerOnDon = MessageUtility.byteToBoolean(byteBuffer.get());
		
	}
}
