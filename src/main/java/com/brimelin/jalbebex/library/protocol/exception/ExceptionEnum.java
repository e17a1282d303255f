/*
 * Maps 16-bit protocol exception ids to the BladeRunnerException subclasses that decode them, and
 * creates those subclasses by reflection. resolveException reads the id from bytes 8 and 9 of a
 * raw message, finds the matching constant and calls its class's (int, byte[]) constructor, which
 * parses the payload. getExceptionInstance instead calls the no-argument constructor to get a
 * blank instance. Every lookup is a linear scan over values(), and a miss or reflective failure is
 * logged and returned as null rather than thrown.
 */
package com.brimelin.jalbebex.library.protocol.exception;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.BladeRunnerException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public enum ExceptionEnum {
	
	/**
	 * Ids are distinct across constants, so each lookup matches at most one entry. Each referenced
	 * class needs both an (int, byte[]) and a no-argument constructor.
	 */
	NO_VALID_UPPER_LAYER(4633, NoValidUpperLayerException.class),
	SIMULATED_EXCEPTION(256, SimulatedExceptionException.class),
	FEATURE_LOCK_ID_NOT_VALID(3858, FeatureLockIDNotValidException.class),
	MESSAGE_TOO_SHORT(26, MessageTooShortException.class),
	INVALID_CHARACTERISTICS_OR_OPCODES(65425, InvalidCharacteristicsOrOpcodesException.class),
	NO_TOMBSTONE(2616, NoTombstoneException.class),
	DEVICE_NOT_READY(65428, DeviceNotReadyException.class),
	COMMAND_PEM_LOCKED(30, CommandPEMLockedException.class),
	GENES_GUID_ALREADY_SET(2592, GenesGUIDAlreadySetException.class),
	SETTING_UNKNOWN(18, SettingUnknownException.class),
	NUMBER_OUT_OF_RANGE(2054, NumberOutOfRangeException.class),
	INVALID_PACKET_TYPE(22, InvalidPacketTypeException.class),
	INVALID_PAYLOAD_DATA(65427, InvalidPayloadDataException.class),
	ILLEGAL_VALUE(2056, IllegalValueException.class),
	WRITE_FAILURE(4645, WriteFailureException.class),
	INVALID_MESSAGE_TYPE(24, InvalidMessageTypeException.class),
	INVALID_IMAGE(4644, InvalidImageException.class),
	UPGRADE_NOT_ALLOWED_WITHOUT_CHARGER_CONNECTED(4632, UpgradeNotAllowedWithoutChargerConnectedException.class),
	COMMAND_UNKNOWN(16, CommandUnknownException.class),
	INVALID_PARAMETERS(31, InvalidParametersException.class),
	INVALID_SERVICE_MODES(65426, InvalidServiceModesException.class),
	ILLEGAL_STATISTICS_INDEX(4663, IllegalStatisticsIndexException.class),
	INVALID_POWER_STATE(2068, InvalidPowerStateException.class),
	ILLEGAL_EVENT_NUMBER(4662, IllegalEventNumberException.class),
	INVALID_PACKET_LENGTH(20, InvalidPacketLengthException.class),
	MEMORY_ALLOCATION_FAILED(28, MemoryAllocationFailedException.class),
	INVALID_SERVICE_IDS(65424, InvalidServiceIDsException.class),
	NO_GENES_GUID(2590, NoGenesGUIDException.class),
	;
	
	public static final String	TAG	= ExceptionEnum.class.getSimpleName();
	
	public int id;
	
	public Class associatedExceptionClass;
	
	private ExceptionEnum(int id, Class associatedExceptionClass) {
		this.id = id;
		this.associatedExceptionClass = associatedExceptionClass;
	}
	
	/**
	 * Returns the first constant with an equal id, or logs and returns null when none matches, so
	 * callers must check for null.
	 */
	public static ExceptionEnum getExceptionEnumById(int id) {
		for (ExceptionEnum ee : ExceptionEnum.values()) {
			if (ee.id == id) {
				return ee;
			}
		}
		Log.e(TAG, "Unknown command id: " + id);
		return null;
	}
	
	/**
	 * Failures to find, access or run the no-argument constructor are logged at debug level and
	 * end in a null return. For an invocation failure, the logged throwable is the constructor's
	 * own cause.
	 */
	public BladeRunnerException getExceptionInstance(){
		try {
			Constructor constructor = associatedExceptionClass.getDeclaredConstructor();
			Object instance = constructor.newInstance();
			return (BladeRunnerException) instance;
		} catch (NoSuchMethodException e) {
			Log.d(TAG,"",e);
		} catch (InvocationTargetException e) {
			Log.d(TAG,"Invocation exception, underlying cause: ", e.getCause());
		} catch (InstantiationException e) {
			Log.d(TAG,"", e);
		} catch (IllegalAccessException e) {
			Log.d(TAG,"",e);
		}
		Log.d(TAG,"Instantiation failed!");
		return null;
	}
	
	public static BladeRunnerException resolveException(byte[] message) {
		// Bytes 8 and 9 hold the big-endian exception id; for example 0x00, 0x1E gives 30, which
		// selects COMMAND_PEM_LOCKED and is logged as 0x001E.
		int eventMessageId = (message[8] & 0xFF) << 8;
		eventMessageId += (0xFF & message[9]);
		Log.d(TAG, "Exception message id: "+String.format("0x%04X", eventMessageId & 0xffff));
		for (ExceptionEnum ee : ExceptionEnum.values()) {
			if (ee.id == eventMessageId) {
				try {
					Constructor constructor = ee.associatedExceptionClass.getDeclaredConstructor(int.class,byte[].class);
					// The id argument is always -1 here. If the subclass's parse throws on a short
					// message, the InvocationTargetException is logged, the scan finds no other
					// match, and null is returned.
					BladeRunnerException exception = (BladeRunnerException) constructor.newInstance(-1, message);
					return exception;
				} catch (NoSuchMethodException e) {
					Log.e(TAG,"",e);
				} catch (InvocationTargetException e) {
					Log.d(TAG,"Invocation exception, underlying cause: ", e.getCause());
				} catch (InstantiationException e) {
					Log.e(TAG,"", e);
				} catch (IllegalAccessException e) {
					Log.e(TAG,"",e);
				}
			}
		}
		Log.e(TAG, "Invalid message id!");
		return null;
	}
}
