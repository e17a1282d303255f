package com.brimelin.jalbebex.standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for a headset's memory: everything the stand-in headset holds and reports, in one
 * object that a small properties file fills (keys as in stubs/headset.properties). The protocol
 * server reads it when it answers, so a test may change a value before the app asks for it.
 */
public class HeadsetState {

	/** GO service UUID, the RFCOMM service the headset offers unless the file names others. */
	static final String GO_SERVICE_UUID = "92972387-294e-4d62-97b5-2668aa35f618";

	/** Boot mode values: functional, and the wireless upgrade mode a failed update leaves. */
	public static final int BOOT_MODE_FUNCTIONAL = 16;
	public static final int BOOT_MODE_UPGRADE = 32;

	/** One of the headset's other paired devices. */
	public static class PairedDevice {
		public String address;
		public String name;
		public long classOfDevice;

		public PairedDevice(String address, String name, long classOfDevice) {
			this.address = address;
			this.name = name;
			this.classOfDevice = classOfDevice;
		}
	}

	public String address;
	public String name;
	public boolean bonded;
	/** On the headset profile as soon as it is attached. */
	public boolean onHeadsetProfile;
	/** In range of the phone's radio (StandInRadio): found by a discovery, bonds and connects. */
	public boolean inRange;
	/** The class of device a discovery finds it with; a wearable headset unless the file says. */
	public int classOfDevice;
	/** Refuses to bond: pairing with it fails. */
	public boolean refusesBond;
	public List<UUID> uuids = new ArrayList<>();
	public int protocolVersion;
	/** The settings its metadata lists, by the names in {@link HeadsetProtocol#SETTINGS}. */
	public List<String> settings = new ArrayList<>();
	public int spokenLanguage;
	public String hardwareCompatibility;
	public String serial;
	public String buildCode;
	public String colorCode;
	public String firmwareVersion;
	public String voicePromptVersion;
	public String voicePromptCompatibility;
	public int bootMode;
	public int pid;
	public String productName;
	/** This phone as the headset knows it; attach takes both from the phone's adapter. */
	public String phoneAddress;
	public String phoneName;
	/** The devices it is paired with besides this phone, which it always lists first. */
	public List<PairedDevice> pairedDevices = new ArrayList<>();
	public int batteryLevel;
	public int batteryLevels;
	public int batteryMinutes;
	public boolean charging;
	public boolean talkTimeIsHighEstimate;
	/** Audio bandwidth per interface (PSTN, USB, mobile): 1 narrowband, 2 wideband. */
	public byte[] bandwidths;
	/** Commands it refuses with an exception result, by name (ConnectionCommands); the file's refuse key. */
	public List<String> refused = new ArrayList<>();
	/** The paired device a connect command switched it to, away from this phone. */
	public String connectedTo;
	/** Diagnostics: its statistics counters by name, in the order it lists them. */
	public Map<String, Long> statistics = new LinkedHashMap<>();
	/** Diagnostics: its event log, oldest first. */
	public List<EventString> events = new ArrayList<>();

	/** One entry of the event log: the event's value and its text. */
	public static class EventString {
		public int value;
		public String text;

		public EventString(int value, String text) {
			this.value = value;
			this.text = text;
		}
	}

	/** Reads the properties file at path (relative to the working directory). */
	public static HeadsetState load(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			Properties properties = new Properties();
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return from(properties);
		}
	}

	public static HeadsetState from(Properties p) {
		HeadsetState s = new HeadsetState();
		s.address = p.getProperty("address");
		s.name = p.getProperty("name");
		s.bonded = Boolean.parseBoolean(p.getProperty("bonded", "true"));
		s.onHeadsetProfile = Boolean.parseBoolean(p.getProperty("headsetProfile", "true"));
		s.inRange = Boolean.parseBoolean(p.getProperty("inRange", "true"));
		s.classOfDevice = Integer.decode(p.getProperty("class", "0x240404"));
		s.refusesBond = Boolean.parseBoolean(p.getProperty("refusesBond", "false"));
		for (String uuid : list(p.getProperty("uuids", GO_SERVICE_UUID))) {
			s.uuids.add(UUID.fromString(uuid));
		}
		s.protocolVersion = Integer.decode(p.getProperty("protocolVersion", "1"));
		s.settings = p.containsKey("settings") ? list(p.getProperty("settings")) : new ArrayList<>(HeadsetProtocol.SETTINGS.keySet());
		s.spokenLanguage = Integer.decode(p.getProperty("spokenLanguage", "0"));
		s.hardwareCompatibility = p.getProperty("hardwareCompatibility", "");
		s.serial = p.getProperty("serial", "");
		s.buildCode = p.getProperty("buildCode", "");
		s.colorCode = p.getProperty("colorCode", "");
		s.firmwareVersion = p.getProperty("firmwareVersion", "");
		s.voicePromptVersion = p.getProperty("voicePromptVersion", "");
		s.voicePromptCompatibility = p.getProperty("voicePromptCompatibility", "");
		s.bootMode = Integer.decode(p.getProperty("bootMode", String.valueOf(BOOT_MODE_FUNCTIONAL)));
		s.pid = Integer.decode(p.getProperty("pid", "0"));
		s.productName = p.getProperty("productName", "");
		for (int i = 1; p.containsKey("paired." + i + ".address"); i++) {
			s.pairedDevices.add(new PairedDevice(p.getProperty("paired." + i + ".address"), p.getProperty("paired." + i + ".name", ""),
					Long.decode(p.getProperty("paired." + i + ".class", "0x5A020C"))));
		}
		s.batteryLevel = Integer.decode(p.getProperty("battery.level", "0"));
		s.batteryLevels = Integer.decode(p.getProperty("battery.levels", "5"));
		s.batteryMinutes = Integer.decode(p.getProperty("battery.minutes", "0"));
		s.charging = Boolean.parseBoolean(p.getProperty("battery.charging", "false"));
		s.talkTimeIsHighEstimate = Boolean.parseBoolean(p.getProperty("battery.highEstimate", "false"));
		s.refused = list(p.getProperty("refuse", ""));
		List<String> bandwidths = list(p.getProperty("bandwidths", "1,1,1"));
		s.bandwidths = new byte[bandwidths.size()];
		for (int i = 0; i < s.bandwidths.length; i++) {
			s.bandwidths[i] = Byte.decode(bandwidths.get(i));
		}
		for (int i = 1; p.containsKey("statistic." + i + ".name"); i++) {
			s.statistics.put(p.getProperty("statistic." + i + ".name"), Long.decode(p.getProperty("statistic." + i + ".counter", "0")));
		}
		for (int i = 1; p.containsKey("event." + i + ".text"); i++) {
			s.events.add(new EventString(Integer.decode(p.getProperty("event." + i + ".value", "0")), p.getProperty("event." + i + ".text")));
		}
		return s;
	}

	private static List<String> list(String value) {
		List<String> items = new ArrayList<>();
		for (String item : value.split(",")) {
			if (!item.trim().isEmpty()) items.add(item.trim());
		}
		return items;
	}
}
