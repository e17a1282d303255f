package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message that adds a pairing. The payload is a set of fixed fields followed by a
 * length-prefixed link key.
 */
public class BluetoothAddPairingCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = BluetoothAddPairingCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.BLUETOOTH_ADD_PAIRING;

	/**
	 * ##The message type as defined in the protocol.##
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/************************************************************************************
	 *
	 * Constructors
	 *
	 ***********************************************************************************/
	/**
	 * ##Constructor of the class.##
	 */
	public BluetoothAddPairingCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * The connection offset for the connection parameters.  The connection offset is used as an index to load locally stored connection parameter information from local storage (e.g.  flash storage).  The configurable range of 0 to 19 inclusive gives 20 configurable entries.  The original connection parameter, and the parameter resulting from a ‘reverse’ operation or the connection array would be stored in the value equal to the original_connection_offset, and original_connection_offset + 10 (in case the array had 10 entries).
	 */
	private Integer mConnectionOffset;

	/**
	 * Set ConnectionOffset property <br> <br>
	 * The connection offset for the connection parameters.  The connection offset is used as an index to load locally stored connection parameter information from local storage (e.g.  flash storage).  The configurable range of 0 to 19 inclusive gives 20 configurable entries.  The original connection parameter, and the parameter resulting from a ‘reverse’ operation or the connection array would be stored in the value equal to the original_connection_offset, and original_connection_offset + 10 (in case the array had 10 entries).
	 */
	public BluetoothAddPairingCommand setConnectionOffset( Integer connectionOffset ) {
		// The field comment gives a range of 0 to 19. No check is made here, and the value is sent
		// as a 16-bit short.
		mConnectionOffset = connectionOffset;
		return this;
	}

	/**
	 * Get ConnectionOffset property <br> <br>
	 * The connection offset for the connection parameters.  The connection offset is used as an index to load locally stored connection parameter information from local storage (e.g.  flash storage).  The configurable range of 0 to 19 inclusive gives 20 configurable entries.  The original connection parameter, and the parameter resulting from a ‘reverse’ operation or the connection array would be stored in the value equal to the original_connection_offset, and original_connection_offset + 10 (in case the array had 10 entries).
	 */
	public Integer getConnectionOffset() {
		return mConnectionOffset;
	}

	/**
	 * Enable persistent storage in NVM 0 - pairing will revert on power down 1 - pairing is applied and stored in NVM
	 */
	private Boolean mPersist;

	/**
	 * Set Persist property <br> <br>
	 * Enable persistent storage in NVM 0 - pairing will revert on power down 1 - pairing is applied and stored in NVM
	 */
	public BluetoothAddPairingCommand setPersist( Boolean persist ) {
		mPersist = persist;
		return this;
	}

	/**
	 * Get Persist property <br> <br>
	 * Enable persistent storage in NVM 0 - pairing will revert on power down 1 - pairing is applied and stored in NVM
	 */
	public Boolean getPersist() {
		return mPersist;
	}

	private Integer mNap;

	/**
	 * Set Nap property
	 */
	public BluetoothAddPairingCommand setNap( Integer nap ) {
		mNap = nap;
		return this;
	}

	/**
	 * Get Nap property
	 */
	public Integer getNap() {
		return mNap;
	}

	private Integer mUap;

	/**
	 * Set Uap property
	 */
	public BluetoothAddPairingCommand setUap( Integer uap ) {
		mUap = uap;
		return this;
	}

	/**
	 * Get Uap property
	 */
	public Integer getUap() {
		return mUap;
	}

	private Long mLap;

	/**
	 * Set Lap property
	 */
	public BluetoothAddPairingCommand setLap( Long lap ) {
		mLap = lap;
		return this;
	}

	/**
	 * Get Lap property
	 */
	public Long getLap() {
		return mLap;
	}

	private Integer mLinkKeyType;

	/**
	 * Set LinkKeyType property
	 */
	public BluetoothAddPairingCommand setLinkKeyType( Integer linkKeyType ) {
		mLinkKeyType = linkKeyType;
		return this;
	}

	/**
	 * Get LinkKeyType property
	 */
	public Integer getLinkKeyType() {
		return mLinkKeyType;
	}

	private int[] mLinkKey;

	/**
	 * Set LinkKey property
	 */
	public BluetoothAddPairingCommand setLinkKey( int[] linkKey ) {
		// The array is kept by reference, so changing it after this call changes the serialized
		// key.
		mLinkKey = linkKey;
		return this;
	}

	/**
	 * Get LinkKey property
	 */
	public int[] getLinkKey() {
		return mLinkKey;
	}




	/************************************************************************************
	 *
	 * Message Implementation
	 *
	 ***********************************************************************************/
		


    private static final long serialVersionUID = 1L;


	@Override
	public int getBladeRunnerMessageId() {

		return MESSAGE_ID.id;
	}

	public HashSet<String> getIdentifier() {
        return null;
    }
	
	@Override
	public byte[] toByteArray() {
		// 12 fixed bytes: offset 2, persist 1, Nap 2, Uap 1, Lap 4 and key type 2.
		int size = 12;

		// The key adds a 2-byte count and 2 bytes per entry. A 16-entry key gives 12 + 2 + 32 = 46
		// bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocate(size + (2 + mLinkKey.length * 2));
		// The order of the puts is the wire order, so moving one shifts every later field. Every
		// boxed field and mLinkKey must be set, because a null one throws NullPointerException.
		byteBuffer.putShort(mConnectionOffset.shortValue());
		byteBuffer.put(MessageUtility.booleanToByte(mPersist));
		byteBuffer.putShort(mNap.shortValue());
		// Only the low 8 bits of mUap are sent, so values above 255 wrap.
		byteBuffer.put(mUap.byteValue());
		// mLap is narrowed to its low 32 bits before it is written.
		byteBuffer.putInt(mLap.intValue());
		byteBuffer.putShort(mLinkKeyType.shortValue());
		// The count of key entries comes first, then each entry truncated to 16 bits, all
		// big-endian.
		byteBuffer.putShort((short)mLinkKey.length);
		for (int i : mLinkKey) {
			byteBuffer.putShort((short)i);
		}

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
