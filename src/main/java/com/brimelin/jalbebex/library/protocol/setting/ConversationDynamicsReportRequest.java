/*
 * Builds a conversation-dynamics-report settings request that carries no parameters. Its
 * serialized form is only what MessageUtility.prepareMessage produces from MESSAGE_ID, the request
 * MESSAGE_TYPE and the inherited route around an empty payload.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Conversation dynamics report request object
 */
public class ConversationDynamicsReportRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONVERSATION_DYNAMICS_REPORT;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

//=====================================================
// Utility methods
//=====================================================
	
	@Override
	public int getBladeRunnerMessageId() {
		// Hands back the numeric id held by MESSAGE_ID, so every instance reports the same
		// setting.
		return MESSAGE_ID.id;
	}

//=====================================================
// Construction
//=====================================================
	
	public ConversationDynamicsReportRequest() {
		super();
	}

//=====================================================
// Conversion
//=====================================================



	@Override
	public byte[] toByteArray() {
		
		final int bufferSize = 0; 
		// A zero-capacity buffer gives an empty payload array. Encoding any field would need
		// bufferSize raised first, because put beyond capacity throws BufferOverflowException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		
		// Prepend BladeRunner message ID, message type and route
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}



}
