package com.brimelin.jalbebex.library.protocol;

import com.brimelin.jalbebex.library.protocol.command.CommandEnum;
import com.brimelin.jalbebex.library.protocol.setting.SettingEnum;

/**
 * Builds the frames sent to the device and holds the small conversions the messages share.
 * <p>
 * Frame layout (all numbers big-endian):
 * <pre>
 * byte  0-1  length: the number of bytes after byte 5 (message id and payload), unsigned 16 bits
 * byte  2-5  route and type: the 8 nibbles of {@link com.brimelin.jalbebex.library.model.network.BladeRunnerRoute}
 *            (port 0 in the high nibble of byte 2 ... port 6 in the high nibble of byte 5);
 *            the low nibble of byte 5, the route's always-zero last position, carries the
 *            {@link MessageType#type}. All zero ports: the device itself.
 * byte  6-7  message id (setting, command or event id; see below for the other types)
 * byte  8-   payload, as each message's toByteArray writes and parse reads it
 * </pre>
 * Per type (type nibble in brackets):
 * <pre>
 * PROTOCOL_VERSION_TYPE [0x1], sent:       id 0x0000, payload 0x64 0x6E 0x01 (11 bytes)
 * DEVICE_PROTOCOL_VERSION_TYPE [0x2]:      no id; bytes 6-7 the device's protocol version
 *                                          (8 bytes in all, the payload is not read)
 * METADATA_TYPE [0x3]:                     no id; from byte 6: count of commands (2), the
 *                                          command ids (2 each), count of settings (2), the
 *                                          setting ids (2 each), count of events (2), the event ids
 *                                          (2 each), count of eligible ports (2), the ports (1 each)
 * SETTINGS_REQUEST_TYPE [0x4]:             setting id, request payload from byte 8
 * SETTING_RESULT_SUCCESS_TYPE [0x5]:       setting id, the setting's values from byte 8
 * SETTING_RESULT_EXCEPTION_TYPE [0x6]:     as PERFORM_COMMAND_RESULT_EXCEPTION_TYPE, for a setting
 * PERFORM_COMMAND_TYPE [0x7]:              command id, command payload from byte 8
 * PERFORM_COMMAND_RESULT_SUCCESS_TYPE [0x8]: command id, result payload (if any) from byte 8
 * PERFORM_COMMAND_RESULT_EXCEPTION_TYPE [0x9]: bytes 6-7 id of the refused command or setting,
 *                                          bytes 8-9 exception id ({@link com.brimelin.jalbebex.library.protocol.exception.ExceptionEnum}),
 *                                          the exception's values from byte 10
 * EVENT_TYPE [0xA]:                        event id, the event's values from byte 8
 * CLOSE_SESSION_TYPE [0xB], sent:          id 0xFFFF, no payload (8 bytes)
 * </pre>
 * A device reply that carries a protocol version and metadata in one read has the 8-byte
 * version frame first and the metadata frame straight after it.
 * <p>
 * Legacy headsets answer in the same frame, with these exceptions that their parsers read:
 * the firmware version, serial number and hardware compatibility replies skip bytes 8-9 and
 * start their text at byte 10 (firmware version: 16 bytes of text, then the device mode at byte
 * 26; serial number and hardware compatibility: the text ends 2 bytes before the frame's end).
 * Battery level (1 signed byte), block size (2 bytes) and write-data status (1 byte) start at
 * byte 8.
 */
public class MessageUtility {

	/**
	 * Number of header bytes before the message id: length (2) and route with type (4).
	 */
	private static final int HEADER_SIZE = 6;

	public static byte[] prepareMessage(SettingEnum messageId, MessageType messageType, byte[] payload, byte[] route) {
		return prepareMessage(messageId.id, messageType.type, payload, route);
	}

	public static byte[] prepareMessage(SettingEnum messageId, int messageType, byte[] payload, byte[] route) {
		return prepareMessage(messageId.id, messageType, payload, route);
	}

	public static byte[] prepareMessage(CommandEnum messageId, MessageType messageType, byte[] payload, byte[] route) {
		return prepareMessage(messageId.id, messageType.type, payload, route);
	}

	public static byte[] prepareMessage(CommandEnum messageId, int messageType, byte[] payload, byte[] route) {
		return prepareMessage(messageId.id, messageType, payload, route);
	}

	/**
	 * Builds one frame as laid out above. Only the low 16 bits of the id are written, so -1
	 * goes out as 0xFFFF.
	 *
	 * @param messageId   setting or command id
	 * @param messageType the {@link MessageType#type} nibble
	 * @param payload     bytes after the id
	 * @param route       the 4 route bytes; the low nibble of the last one is replaced by the type
	 */
	public static byte[] prepareMessage(int messageId, int messageType, byte[] payload, byte[] route) {
		int bodyLength = 2 + payload.length;
		byte[] message = new byte[HEADER_SIZE + bodyLength];
		message[0] = (byte) (bodyLength >> 8);
		message[1] = (byte) bodyLength;
		message[2] = route[0];
		message[3] = route[1];
		message[4] = route[2];
		message[5] = (byte) ((route[3] & 0xF0) | (messageType & 0x0F));
		message[6] = (byte) (messageId >> 8);
		message[7] = (byte) messageId;
		System.arraycopy(payload, 0, message, HEADER_SIZE + 2, payload.length);
		return message;
	}

	/**
	 * 1 for true, 0 for false.
	 */
	public static byte booleanToByte(boolean value) {
		return (byte) (value ? 1 : 0);
	}

	/**
	 * Any byte other than 0 is true.
	 */
	public static Boolean byteToBoolean(byte value) {
		return value != 0;
	}

	/**
	 * Two upper-case hex digits per byte, separated by a space when spaced is true.
	 */
	public static String bytesToHexString(byte[] bytes, boolean spaced) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (spaced && i > 0) sb.append(' ');
			sb.append(String.format("%02X", bytes[i] & 0xFF));
		}
		return sb.toString();
	}
}
