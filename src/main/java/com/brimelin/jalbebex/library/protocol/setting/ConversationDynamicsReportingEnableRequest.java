/*
 * Builds a conversation-dynamics-reporting-enable settings request with no parameters. toByteArray
 * wraps an empty payload with MESSAGE_ID, the request MESSAGE_TYPE and the route inherited from
 * SettingsRequest via MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Conversation dynamics reporting enable request object
 */
public class ConversationDynamicsReportingEnableRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportingEnableRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONVERSATION_DYNAMICS_REPORTING_ENABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

//=====================================================
// Utility methods
//=====================================================
	
	@Override
	public int getBladeRunnerMessageId() {
		// Returns the id stored in MESSAGE_ID, which is the same for every instance of this
		// request.
		return MESSAGE_ID.id;
	}

//=====================================================
// Construction
//=====================================================
	
	public ConversationDynamicsReportingEnableRequest() {
		super();
	}

//=====================================================
// Conversion
//=====================================================



	@Override
	public byte[] toByteArray() {
		
		final int bufferSize = 0; 
		// With capacity 0 the backing array is empty, so the sent message is header only. Any put
		// added later needs a larger bufferSize, or it throws BufferOverflowException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		
		// Prepend BladeRunner message ID, message type and route
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}



}
