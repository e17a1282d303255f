package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Conversation dynamics reporting enable response object
 */
public class ConversationDynamicsReportingEnableResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportingEnableRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONVERSATION_DYNAMICS_REPORTING_ENABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

//=====================================================
// Parameters
//=====================================================

// [0] enable: 
	private Boolean mEnable;

    public ConversationDynamicsReportingEnableResponse setEnable(Boolean enable) {
        mEnable = enable; 
		return this; 
	}
    public Boolean getEnable () { 
		return mEnable; 
	}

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

	public ConversationDynamicsReportingEnableResponse(int internalId, byte[] message) {
		super(internalId);
		// parse runs in the constructor, so mEnable is set before it returns.
		parse(message);
	}

    /**
	 * Creates an instance without any parameters and the corresponding internal ID. 
	 * Can be used along with using the constructor mainly for subclass implementation.
     *
	 * <p><b>Do not use externally.</b></p>
	 */
	public ConversationDynamicsReportingEnableResponse() {
		// -1 is passed as the internal ID, and mEnable stays null until it is set.
		super(-1);
	}
   
//=====================================================
// Parsing
//=====================================================
	
	@Override
	public void parse(byte[] message) {
		final int start = 8; // Skip the header bytes
        // A null message, or one shorter than 8 bytes, throws before any field is read.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// A single byte after the header is turned into a Boolean by MessageUtility.byteToBoolean.
		// A message of exactly 8 bytes throws BufferUnderflowException.
		this.mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
		
	}
}
