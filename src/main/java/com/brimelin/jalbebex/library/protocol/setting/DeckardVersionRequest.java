/*
 * Builds a Deckard-version settings request with no parameters. Serialization sends an empty
 * payload through MessageUtility.prepareMessage along with MESSAGE_ID, the request MESSAGE_TYPE
 * and the route inherited from SettingsRequest.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Deckard version request object
 */
public class DeckardVersionRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeckardVersionRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DECKARD_VERSION;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

//=====================================================
// Utility methods
//=====================================================
	
	@Override
	public int getBladeRunnerMessageId() {
		// Gives the numeric id stored in MESSAGE_ID, the same for all instances.
		return MESSAGE_ID.id;
	}

//=====================================================
// Construction
//=====================================================
	
	public DeckardVersionRequest() {
		super();
	}

//=====================================================
// Conversion
//=====================================================



	@Override
	public byte[] toByteArray() {
		
		final int bufferSize = 0; 
		// The zero-capacity buffer produces an empty payload. Putting any field would need a
		// matching bufferSize, or BufferOverflowException is thrown.
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		
		// Prepend BladeRunner message ID, message type and route
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}



}
