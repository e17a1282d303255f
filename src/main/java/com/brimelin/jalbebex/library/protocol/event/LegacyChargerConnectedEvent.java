package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

/**
 * This notification is sent by the System SW module to every module that needs to know when the power has been connected to the legacy charger.
 */
public class LegacyChargerConnectedEvent extends Event {
	
	public static final EventEnum MESSAGE_ID = EventEnum.LEGACY_CHARGER_CONNECTED;
	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
	
	/**
	 * Constructs the event by parsing the given message
	 */
	public LegacyChargerConnectedEvent(byte[] message) {
		parse(message);
	}
	/**
	 * Empty constructor
	 */
	public LegacyChargerConnectedEvent() {
		
	}
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	/**
	 * The event has no fields and parse reads nothing, so any message, even null or under 8 bytes,
	 * constructs without error.
	 */
	@Override
	public void parse(byte[] message) {
		
	}

}
