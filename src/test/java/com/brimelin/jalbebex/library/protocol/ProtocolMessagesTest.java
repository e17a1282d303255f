/*
 * Builds outgoing frames with the request and command classes and decodes hand-made incoming
 * frames with SettingEnum, EventEnum, ExceptionEnum, CommandEnum and MetaDataIncomingMessage.
 * Every byte is checked against the layout in the class comment. The lookup tables are also walked
 * whole, so each entry must map to a class. Short or unknown frames must resolve to null rather
 * than throw.
 */
package com.brimelin.jalbebex.library.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;
import com.brimelin.jalbebex.library.protocol.command.CommandEnum;
import com.brimelin.jalbebex.library.protocol.command.SetAudioBandwidthCommand;
import com.brimelin.jalbebex.library.protocol.event.BatteryStatusChangedEvent;
import com.brimelin.jalbebex.library.protocol.event.EventEnum;
import com.brimelin.jalbebex.library.protocol.exception.ExceptionEnum;
import com.brimelin.jalbebex.library.protocol.exception.IllegalValueException;
import com.brimelin.jalbebex.library.protocol.negotiation.MetaDataIncomingMessage;
import com.brimelin.jalbebex.library.protocol.negotiation.ProtocolVersionOutgoingMessage;
import com.brimelin.jalbebex.library.protocol.setting.BatteryInfoResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetStatisticsDataRequest;
import com.brimelin.jalbebex.library.protocol.setting.SettingEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Frames as MessageUtility's javadoc lays them out: length (2), route with the type in the low
 * nibble of byte 5 (4), message id (2), payload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolMessagesTest {

	/**
	 * The cast keeps the low eight bits, so bytes up to 0xFF can be written without negative
	 * literals.
	 */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
		return b;
	}

	@Test
	public void settingRequestIsFramedWithIdAndPayload() {
		byte[] frame = new GetStatisticsDataRequest().setStatisticsIndex(300).toByteArray();
		// The length 4 counts the id and payload after the route. 300 is sent big-endian as 0x01,
		// 0x2C, and the low nibble 4 of byte 5 is the setting-request type.
		assertArrayEquals(bytes(0, 4, 0, 0, 0, 0x04, 0x12, 0x35, 0x01, 0x2C), frame);
		assertEquals(MessageType.SETTINGS_REQUEST_TYPE, MessageType.getMessageType(frame[5] & 0x0F));
	}

	@Test
	public void settingResponseIsDecodedFromPayloadAtByte8() {
		// Length 8 is the two-byte id 0x0A1A plus six payload bytes: level 3, 5 levels, charging
		// 1, talk time 0x012C = 300, and high-estimate flag 0.
		SettingsResponse response = SettingEnum.resolveSettingsResponse(
				bytes(0, 8, 0, 0, 0, 0x05, 0x0A, 0x1A, 3, 5, 1, 0x01, 0x2C, 0));
		BatteryInfoResponse info = (BatteryInfoResponse) response;
		assertEquals(3, (int) info.getLevel());
		assertEquals(5, (int) info.getNumLevels());
		assertTrue(info.getCharging());
		assertEquals(300, (int) info.getMinutesOfTalkTime());
		assertEquals(false, info.getTalkTimeIsHighEstimate());
		assertEquals(MessageType.SETTING_RESULT_SUCCESS_TYPE.type, info.getType());
	}

	@Test
	public void commandAndItsSuccessResult() {
		byte[] frame = new SetAudioBandwidthCommand().setInterfaceType(1)
				.setBandwidth(SetAudioBandwidthCommand.Bandwidth.BandwidthWideband.getValue()).toByteArray();
		// After id 0x0F04 with type 7 come the payload bytes: interface type 1 and the wideband
		// value 2.
		assertArrayEquals(bytes(0, 4, 0, 0, 0, 0x07, 0x0F, 0x04, 1, 2), frame);

		// A success result carries only the two-byte id, so its length is 2, and type 8 marks it.
		CommandResult result = CommandEnum.resolve(bytes(0, 2, 0, 0, 0, 0x08, 0x0F, 0x04));
		assertEquals(CommandEnum.SET_AUDIO_BANDWIDTH.id, result.getBladeRunnerMessageId());
		assertEquals(MessageType.PERFORM_COMMAND_RESULT_SUCCESS_TYPE.type, result.getType());
	}

	@Test
	public void eventIsResolvedByItsId() {
		// The event payload reads level 4, 5 levels, charging 0, talk time 0x005A = 90, and
		// high-estimate flag 1.
		Event event = EventEnum.resolveEvent(bytes(0, 8, 0, 0, 0, 0x0A, 0x0A, 0x1C, 4, 5, 0, 0, 90, 1));
		BatteryStatusChangedEvent battery = (BatteryStatusChangedEvent) event;
		assertEquals(4, (int) battery.getLevel());
		assertEquals(false, battery.getCharging());
		assertEquals(90, (int) battery.getMinutesOfTalkTime());
		assertTrue(battery.getTalkTimeIsHighEstimate());
		assertEquals(MessageType.EVENT_TYPE.type, battery.getType());
	}

	@Test
	public void exceptionCarriesTheRefusedCommandAndItsValues() {
		// ILLEGAL_VALUE (0x0808) refusing SET_AUDIO_BANDWIDTH (0x0F04), value 7.
		BladeRunnerException exception = ExceptionEnum.resolveException(
				bytes(0, 12, 0, 0, 0, 0x09, 0x0F, 0x04, 0x08, 0x08, 0, 0, 0, 0, 0, 0, 0, 7));
		// Length 12 covers the initiator id at bytes 6-7, the exception id at bytes 8-9, and an
		// eight-byte value with 7 in its last byte.
		assertEquals(CommandEnum.SET_AUDIO_BANDWIDTH.id, exception.getInitiatorId());
		assertEquals(ExceptionEnum.ILLEGAL_VALUE.id, exception.getBladeRunnerMessageId());
		assertEquals(7L, (long) ((IllegalValueException) exception).getValue());
	}

	@Test
	public void protocolVersionAndMetadataNegotiation() {
		// Length 5 counts the five bytes after the route, and the type in byte 5 is 1.
		assertArrayEquals(bytes(0, 5, 0, 0, 0, 0x01, 0, 0, 0x64, 0x6E, 0x01),
				new ProtocolVersionOutgoingMessage().toByteArray());
		assertEquals(MessageType.DEVICE_PROTOCOL_VERSION_TYPE, MessageType.getMessageType(0x02));

		// After the header come four lists, each with a two-byte count: commands (one id),
		// settings (two ids), events (one id) and ports (one, a single byte each). That gives 4 +
		// 6 + 4 + 3 = 17, the length in the header.
		byte[] metadata = bytes(0, 17, 0, 0, 0, 0x03,
				0, 1, 0x0F, 0x04,
				0, 2, 0x0A, 0x1A, 0x0A, 0x00,
				0, 1, 0x0A, 0x1C,
				0, 1, 3);
		assertEquals(MessageType.METADATA_TYPE, MessageType.getMessageType(metadata[5] & 0x0F));
		MetaDataIncomingMessage message = new MetaDataIncomingMessage(metadata);
		assertEquals(Arrays.asList(0x0F04), message.getSupportedCommands());
		assertEquals(Arrays.asList(0x0A1A, 0x0A00), message.getSupportedSettings());
		assertEquals(Arrays.asList(0x0A1C), message.getSupportedEvents());
		assertEquals(Arrays.asList(3), message.getEligiblePorts());
	}

	@Test
	public void everyTableEntryBuildsAndDecodesItsClass() {
		// One zeroed frame with 300 payload bytes is long enough for every layout, so only the id
		// bytes change per entry.
		byte[] frame = new byte[8 + 300];
		for (SettingEnum e : SettingEnum.values()) {
			frame[6] = (byte) (e.id >> 8);
			frame[7] = (byte) e.id;
			assertTrue(e.name(), e.getRequestInstance() != null && SettingEnum.resolveSettingsResponse(frame) != null);
		}
		for (EventEnum e : EventEnum.values()) {
			frame[6] = (byte) (e.id >> 8);
			frame[7] = (byte) e.id;
			assertTrue(e.name(), EventEnum.resolveEvent(frame) != null);
		}
		for (ExceptionEnum e : ExceptionEnum.values()) {
			// Exceptions read their own id from bytes 8-9, because bytes 6-7 hold the id of the
			// refused message.
			frame[8] = (byte) (e.id >> 8);
			frame[9] = (byte) e.id;
			assertTrue(e.name(), ExceptionEnum.resolveException(frame) != null);
		}
		for (CommandEnum e : CommandEnum.values()) {
			assertTrue(e.name(), e.getInstance() != null);
		}
		// getInstance() must also carry the entry's id into the command it builds.
		assertEquals(CommandEnum.DISCONNECT_DEVICE.id, CommandEnum.DISCONNECT_DEVICE.getInstance().getBladeRunnerMessageId());
	}

	@Test
	public void messagesShorterThanTheirLayoutResolveToNull() {
		// Each frame ends before its payload does. Battery info gets 2 of its 6 bytes, the event 1
		// of 6, and the exception none of its value bytes.
		assertNull(SettingEnum.resolveSettingsResponse(bytes(0, 4, 0, 0, 0, 0x05, 0x0A, 0x1A, 3, 5)));
		assertNull(EventEnum.resolveEvent(bytes(0, 3, 0, 0, 0, 0x0A, 0x0A, 0x1C, 4)));
		assertNull(ExceptionEnum.resolveException(bytes(0, 4, 0, 0, 0, 0x09, 0x0F, 0x04, 0x08, 0x08)));
	}

	@Test
	public void unknownIdsResolveToNull() {
		// 0x7777 is in no table, and no MessageType has type 0x0F.
		assertNull(SettingEnum.resolveSettingsResponse(bytes(0, 2, 0, 0, 0, 0x05, 0x77, 0x77)));
		assertNull(EventEnum.resolveEvent(bytes(0, 2, 0, 0, 0, 0x0A, 0x77, 0x77)));
		assertNull(ExceptionEnum.resolveException(bytes(0, 4, 0, 0, 0, 0x09, 0x0F, 0x04, 0x77, 0x77)));
		assertNull(CommandEnum.getCommandEnumById(0x7777));
		assertNull(MessageType.getMessageType(0x0F));
	}

	@Test
	public void routeIsCarriedIntoTheFrameBesideTheType() {
		BladeRunnerRoute route = new BladeRunnerRoute(bytes(0x12, 0, 0, 0x30));
		GetStatisticsDataRequest request = new GetStatisticsDataRequest().setStatisticsIndex(1);
		request.setRoute(route);
		byte[] frame = request.toByteArray();
		// In the frame, the route's last nibble is replaced by the request type 4, so 0x30 becomes
		// 0x34. getRoute() still equals the route that was set.
		assertArrayEquals(bytes(0x12, 0, 0, 0x34), Arrays.copyOfRange(frame, 2, 6));
		assertEquals(route, request.getRoute());
	}
}
