package com.brimelin.jalbebex.library.protocol;

/**
 * The message types of the protocol. The type travels in the low nibble of byte 5 of every
 * frame (see {@link MessageUtility}), so each value fits in four bits.
 */
public enum MessageType {
	PROTOCOL_VERSION_TYPE(0x1),
	DEVICE_PROTOCOL_VERSION_TYPE(0x2),
	METADATA_TYPE(0x3),
	SETTINGS_REQUEST_TYPE(0x4),
	SETTING_RESULT_SUCCESS_TYPE(0x5),
	SETTING_RESULT_EXCEPTION_TYPE(0x6),
	PERFORM_COMMAND_TYPE(0x7),
	PERFORM_COMMAND_RESULT_SUCCESS_TYPE(0x8),
	PERFORM_COMMAND_RESULT_EXCEPTION_TYPE(0x9),
	EVENT_TYPE(0xA),
	CLOSE_SESSION_TYPE(0xB);

	public final int type;

	MessageType(int type) {
		this.type = type;
	}

	/**
	 * Returns the type with this nibble value, or null for a value no type has.
	 */
	public static MessageType getMessageType(int type) {
		for (MessageType messageType : values()) {
			if (messageType.type == type) {
				return messageType;
			}
		}
		return null;
	}
}
