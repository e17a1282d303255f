package com.brimelin.jalbebex.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in headset's side of the headset protocol: the frame layout and message ids it speaks
 * (its own numbers, taken from the protocol's definition, not from the library under test), and
 * a table from each request (message type and id) to the reply it builds from its
 * {@link HeadsetState}. Frame: bytes 0-1 length of what follows byte 5, bytes 2-5 route with the
 * message type in the low nibble of byte 5, bytes 6-7 message id, payload from byte 8; numbers
 * big-endian, Bluetooth addresses with their last octet first. Add a reply with {@link #on}.
 */
public class HeadsetProtocol {

	// Message types (low nibble of byte 5)
	static final int PROTOCOL_VERSION = 0x1;
	static final int DEVICE_PROTOCOL_VERSION = 0x2;
	static final int METADATA = 0x3;
	static final int SETTING_REQUEST = 0x4;
	static final int SETTING_SUCCESS = 0x5;
	static final int SETTING_EXCEPTION = 0x6;
	static final int COMMAND = 0x7;
	static final int COMMAND_SUCCESS = 0x8;
	static final int COMMAND_EXCEPTION = 0x9;
	static final int EVENT = 0xA;

	// Settings the app reads while it sets up a connection
	static final int PRODUCT_NAME = 0x0A00;
	static final int TATTOO_SERIAL_NUMBER = 0x0A01;
	static final int TATTOO_BUILD_CODE = 0x0A03;
	static final int DEVICE_PID = 0x0A11;
	static final int BATTERY_INFO = 0x0A1A;
	static final int SPOKEN_LANGUAGE = 0x0E1A;
	static final int BANDWIDTHS = 0x0F04;
	static final int FIRMWARE_VERSION_STRING = 0x1200;
	static final int HARDWARE_COMPATIBILITY_STRING = 0x1201;
	static final int VOICE_PROMPT_VERSION_STRING = 0x1202;
	static final int VOICE_PROMPT_COMPATIBILITY_STRING = 0x1203;
	static final int GET_COLOR_CODE = 0x1206;
	static final int ACTIVE_BOOT_MODE = 0x1215;
	static final int GET_OWN_BD_ADDRESS = 0x121A;
	static final int GET_PAIRED_DEVICE_LIST = 0x1242;
	static final int GET_PAIRED_DEVICE_INFO = 0x1243;
	// Diagnostics settings the app reads after a connect
	static final int GET_NUMBER_OF_EVENTS = 0x1232;
	static final int GET_EVENT_STRING = 0x1233;
	static final int GET_NUMBER_OF_STATISTICS = 0x1234;
	static final int GET_STATISTICS_DATA = 0x1235;

	/** The settings the stand-in answers, by the names the properties file's settings key uses. */
	public static final Map<String, Integer> SETTINGS = new LinkedHashMap<>();

	static {
		SETTINGS.put("PRODUCT_NAME", PRODUCT_NAME);
		SETTINGS.put("TATTOO_SERIAL_NUMBER", TATTOO_SERIAL_NUMBER);
		SETTINGS.put("TATTOO_BUILD_CODE", TATTOO_BUILD_CODE);
		SETTINGS.put("DEVICE_PID", DEVICE_PID);
		SETTINGS.put("BATTERY_INFO", BATTERY_INFO);
		SETTINGS.put("SPOKEN_LANGUAGE", SPOKEN_LANGUAGE);
		SETTINGS.put("BANDWIDTHS", BANDWIDTHS);
		SETTINGS.put("FIRMWARE_VERSION_STRING", FIRMWARE_VERSION_STRING);
		SETTINGS.put("HARDWARE_COMPATIBILITY_STRING", HARDWARE_COMPATIBILITY_STRING);
		SETTINGS.put("VOICE_PROMPT_VERSION_STRING", VOICE_PROMPT_VERSION_STRING);
		SETTINGS.put("VOICE_PROMPT_COMPATIBILITY_STRING", VOICE_PROMPT_COMPATIBILITY_STRING);
		SETTINGS.put("GET_COLOR_CODE", GET_COLOR_CODE);
		SETTINGS.put("ACTIVE_BOOT_MODE", ACTIVE_BOOT_MODE);
		SETTINGS.put("GET_OWN_BD_ADDRESS", GET_OWN_BD_ADDRESS);
		SETTINGS.put("GET_PAIRED_DEVICE_LIST", GET_PAIRED_DEVICE_LIST);
		SETTINGS.put("GET_PAIRED_DEVICE_INFO", GET_PAIRED_DEVICE_INFO);
		SETTINGS.put("GET_UPPER_LAYER_CONTENT_STATUS", UpdateExchange.GET_UPPER_LAYER_CONTENT_STATUS);
		SETTINGS.put("GET_BLOCK_SIZE", UpdateExchange.GET_BLOCK_SIZE);
		SETTINGS.put("GET_NUMBER_OF_EVENTS", GET_NUMBER_OF_EVENTS);
		SETTINGS.put("GET_EVENT_STRING", GET_EVENT_STRING);
		SETTINGS.put("GET_NUMBER_OF_STATISTICS", GET_NUMBER_OF_STATISTICS);
		SETTINGS.put("GET_STATISTICS_DATA", GET_STATISTICS_DATA);
	}

	// Events
	static final int BATTERY_STATUS_CHANGED = 0x0A1C;
	static final int CHARGER_CONNECTED = 0x1216;
	static final int CHARGER_REMOVED = 0x1217;

	// Exceptions (bytes 8-9 of an exception frame)
	static final int COMMAND_UNKNOWN = 16;
	static final int SETTING_UNKNOWN = 18;
	static final int INVALID_PARAMETERS = 31;

	private static final byte[] DEVICE_ROUTE = new byte[4];

	/** One frame as read from the app. */
	public static class Frame {
		public final int type;
		public final int id;
		public final byte[] route;
		public final byte[] payload;

		Frame(byte[] header, byte[] body) {
			type = header[5] & 0x0F;
			route = Arrays.copyOfRange(header, 2, 6);
			id = body.length >= 2 ? (body[0] & 0xFF) << 8 | body[1] & 0xFF : -1;
			payload = body.length >= 2 ? Arrays.copyOfRange(body, 2, body.length) : new byte[0];
		}
	}

	/** Builds the reply frame to a request, or null for none. */
	public interface Reply {
		byte[] to(Frame request);
	}

	private final HeadsetState mState;
	private final Map<Integer, Reply> mReplies = new HashMap<>();
	private final List<Integer> mEvents = Arrays.asList(BATTERY_STATUS_CHANGED, CHARGER_CONNECTED, CHARGER_REMOVED);

	HeadsetProtocol(HeadsetState state) {
		mState = state;
		on(PROTOCOL_VERSION, 0, r -> concat(frame(DEVICE_PROTOCOL_VERSION, r.route, mState.protocolVersion, new byte[0]), metadata(r.route)));
		setting(SPOKEN_LANGUAGE, r -> u16(mState.spokenLanguage));
		setting(HARDWARE_COMPATIBILITY_STRING, r -> text(mState.hardwareCompatibility));
		setting(TATTOO_SERIAL_NUMBER, r -> text(mState.serial));
		setting(TATTOO_BUILD_CODE, r -> text(mState.buildCode));
		setting(GET_COLOR_CODE, r -> text(mState.colorCode));
		setting(FIRMWARE_VERSION_STRING, r -> text(mState.firmwareVersion));
		setting(VOICE_PROMPT_VERSION_STRING, r -> text(mState.voicePromptVersion));
		setting(ACTIVE_BOOT_MODE, r -> u16(mState.bootMode));
		setting(DEVICE_PID, r -> u16(mState.pid));
		setting(GET_PAIRED_DEVICE_LIST, r -> pairedDeviceList());
		on(SETTING_REQUEST, GET_PAIRED_DEVICE_INFO, this::pairedDeviceInfo);
		setting(BATTERY_INFO, r -> battery());
		setting(BANDWIDTHS, r -> concat(u16(mState.bandwidths.length), mState.bandwidths));
		setting(PRODUCT_NAME, r -> chars(mState.productName));
		setting(GET_OWN_BD_ADDRESS, r -> concat(u16(6), address(phoneAddress())));
		setting(VOICE_PROMPT_COMPATIBILITY_STRING, r -> text(mState.voicePromptCompatibility));
		setting(GET_NUMBER_OF_STATISTICS, r -> u16(mState.statistics.size()));
		on(SETTING_REQUEST, GET_STATISTICS_DATA, this::statistic);
		setting(GET_NUMBER_OF_EVENTS, r -> u16(mState.events.size()));
		on(SETTING_REQUEST, GET_EVENT_STRING, this::eventString);
	}

	/** Sets the reply to requests of this message type and id. */
	public void on(int type, int id, Reply reply) {
		mReplies.put(type << 16 | id, reply);
	}

	/** A setting the headset answers with a success frame carrying payload, when its metadata lists it. */
	private void setting(int id, Function<Frame, byte[]> payload) {
		on(SETTING_REQUEST, id, r -> frame(SETTING_SUCCESS, r.route, id, payload.apply(r)));
	}

	/** The reply to one frame from the app: refusals for settings it lacks and unknown commands. */
	byte[] reply(Frame request) {
		if (request.type == SETTING_REQUEST && !supportedSettings().contains(request.id)) {
			return exception(SETTING_EXCEPTION, request, SETTING_UNKNOWN);
		}
		Reply reply = mReplies.get(request.type << 16 | request.id);
		if (reply != null) return reply.to(request);
		return request.type == COMMAND ? exception(COMMAND_EXCEPTION, request, COMMAND_UNKNOWN) : null;
	}

	byte[] batteryStatusEvent() {
		return frame(EVENT, DEVICE_ROUTE, BATTERY_STATUS_CHANGED, battery());
	}

	byte[] chargerEvent(boolean connected) {
		return frame(EVENT, DEVICE_ROUTE, connected ? CHARGER_CONNECTED : CHARGER_REMOVED, new byte[0]);
	}

	private List<Integer> supportedSettings() {
		List<Integer> ids = new ArrayList<>();
		for (String name : mState.settings) {
			ids.add(SETTINGS.containsKey(name) ? SETTINGS.get(name) : Integer.decode(name));
		}
		return ids;
	}

	/** Counted lists of command ids, setting ids, event ids (2 bytes each) and ports (1 byte each), from byte 6. */
	private byte[] metadata(byte[] route) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		List<Integer> commands = new ArrayList<>();
		for (int key : mReplies.keySet()) {
			if (key >>> 16 == COMMAND) commands.add(key & 0xFFFF);
		}
		for (List<Integer> ids : Arrays.asList(commands, supportedSettings(), mEvents)) {
			body.write(u16(ids.size()), 0, 2);
			for (int id : ids) body.write(u16(id), 0, 2);
		}
		body.write(u16(0), 0, 2);
		byte[] frame = concat(new byte[6], body.toByteArray());
		frame[0] = (byte) (body.size() >> 8);
		frame[1] = (byte) body.size();
		System.arraycopy(route, 0, frame, 2, 4);
		frame[5] = (byte) (route[3] & 0xF0 | METADATA);
		return frame;
	}

	/** This phone first, then the others: count (2), length in bytes (2), the addresses. */
	private byte[] pairedDeviceList() {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		list.write(address(phoneAddress()), 0, 6);
		for (HeadsetState.PairedDevice device : mState.pairedDevices) {
			list.write(address(device.address), 0, 6);
		}
		return concat(u16(list.size() / 6), u16(list.size()), list.toByteArray());
	}

	/** Request: address length (2) and address. Reply: name in UTF-16 characters, counted (2), class of device (4). */
	private byte[] pairedDeviceInfo(Frame request) {
		byte[] asked = Arrays.copyOfRange(request.payload, 2, request.payload.length);
		String name = null;
		long classOfDevice = 0x5A020C;
		if (Arrays.equals(asked, address(phoneAddress()))) {
			name = mState.phoneName;
		}
		for (HeadsetState.PairedDevice device : mState.pairedDevices) {
			if (Arrays.equals(asked, address(device.address))) {
				name = device.name;
				classOfDevice = device.classOfDevice;
			}
		}
		if (name == null) return exception(SETTING_EXCEPTION, request, INVALID_PARAMETERS);
		return frame(SETTING_SUCCESS, request.route, request.id, concat(chars(name), ByteBuffer.allocate(4).putInt((int) classOfDevice).array()));
	}

	/** Request: index (2). Reply: statistic id (2, its index), counter (4), name in UTF-16 characters, counted (2). */
	private byte[] statistic(Frame request) {
		int index = (request.payload[0] & 0xFF) << 8 | request.payload[1] & 0xFF;
		if (index >= mState.statistics.size()) return exception(SETTING_EXCEPTION, request, INVALID_PARAMETERS);
		Map.Entry<String, Long> statistic = new ArrayList<>(mState.statistics.entrySet()).get(index);
		return frame(SETTING_SUCCESS, request.route, request.id,
				concat(u16(index), ByteBuffer.allocate(4).putInt(statistic.getValue().intValue()).array(), chars(statistic.getKey())));
	}

	/** Request: sequence number (2). Reply: sequence number, number of events, event value (2 each), text in UTF-16 characters, counted (2). */
	private byte[] eventString(Frame request) {
		int index = (request.payload[0] & 0xFF) << 8 | request.payload[1] & 0xFF;
		if (index >= mState.events.size()) return exception(SETTING_EXCEPTION, request, INVALID_PARAMETERS);
		HeadsetState.EventString event = mState.events.get(index);
		return frame(SETTING_SUCCESS, request.route, request.id, concat(u16(index), u16(mState.events.size()), u16(event.value), chars(event.text)));
	}

	/** Level, number of levels, charging, minutes of talk time (2), talk time is a high estimate. */
	private byte[] battery() {
		return ByteBuffer.allocate(6).put((byte) mState.batteryLevel).put((byte) mState.batteryLevels).put((byte) (mState.charging ? 1 : 0))
				.putShort((short) mState.batteryMinutes).put((byte) (mState.talkTimeIsHighEstimate ? 1 : 0)).array();
	}

	private String phoneAddress() {
		return mState.phoneAddress;
	}

	static byte[] frame(int type, byte[] route, int id, byte[] payload) {
		byte[] frame = concat(new byte[8], payload);
		frame[0] = (byte) ((payload.length + 2) >> 8);
		frame[1] = (byte) (payload.length + 2);
		System.arraycopy(route, 0, frame, 2, 4);
		frame[5] = (byte) (route[3] & 0xF0 | type);
		frame[6] = (byte) (id >> 8);
		frame[7] = (byte) id;
		return frame;
	}

	/** Bytes 6-7 the refused request's id, bytes 8-9 the exception id. */
	static byte[] exception(int type, Frame request, int exceptionId) {
		return frame(type, request.route, request.id, u16(exceptionId));
	}

	/** Text as its byte count (2) and its bytes. */
	private static byte[] text(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		return concat(u16(bytes.length), bytes);
	}

	/** Text as its character count (2) and UTF-16 characters. */
	private static byte[] chars(String value) {
		return concat(u16(value.length()), value.getBytes(StandardCharsets.UTF_16BE));
	}

	/** "AA:BB:CC:DD:EE:FF" as the six bytes FF EE DD CC BB AA. */
	static byte[] address(String address) {
		String[] octets = address.split(":");
		byte[] bytes = new byte[6];
		for (int i = 0; i < 6; i++) {
			bytes[i] = (byte) Integer.parseInt(octets[5 - i], 16);
		}
		return bytes;
	}

	static byte[] u16(int value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) out.write(part, 0, part.length);
		return out.toByteArray();
	}
}
