package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Conversation dynamics report response object
 */
public class ConversationDynamicsReportResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONVERSATION_DYNAMICS_REPORT;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

//=====================================================
// Utility methods
//=====================================================

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	

//=====================================================
// Construction
//=====================================================	

	public ConversationDynamicsReportResponse(int internalId, byte[] message) {
		super(internalId);
		// parse runs here, so the object is complete when the constructor returns.
		parse(message);
	}

    /**
	 * Creates an instance without any parameters and the corresponding internal ID. 
	 * Can be used along with using the constructor mainly for subclass implementation.
     *
	 * <p><b>Do not use externally.</b></p>
	 */
	public ConversationDynamicsReportResponse() {
		// -1 is passed as the internal ID, and no message is parsed.
		super(-1);
	}
   
//=====================================================
// Parsing
//=====================================================
	
	@Override
	public void parse(byte[] message) {
		final int start = 8; // Skip the header bytes
        // Only the header is skipped. A null message, or one shorter than 8 bytes, still throws
        // here.
        ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
	}
}
