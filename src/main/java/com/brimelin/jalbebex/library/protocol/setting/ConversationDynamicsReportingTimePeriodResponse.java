package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Conversation dynamics reporting time period response object
 */
public class ConversationDynamicsReportingTimePeriodResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportingTimePeriodRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

//=====================================================
// Parameters
//=====================================================

// [0] time period: 
	private Long mTimePeriod;

    public ConversationDynamicsReportingTimePeriodResponse setTimePeriod(Long timePeriod) {
        mTimePeriod = timePeriod; 
		return this; 
	}
    public Long getTimePeriod () { 
		return mTimePeriod; 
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

	public ConversationDynamicsReportingTimePeriodResponse(int internalId, byte[] message) {
		super(internalId);
		// parse runs in the constructor, so mTimePeriod is filled before it returns.
		parse(message);
	}

    /**
	 * Creates an instance without any parameters and the corresponding internal ID. 
	 * Can be used along with using the constructor mainly for subclass implementation.
     *
	 * <p><b>Do not use externally.</b></p>
	 */
	public ConversationDynamicsReportingTimePeriodResponse() {
		// -1 is passed as the internal ID, and mTimePeriod stays null.
		super(-1);
	}
   
//=====================================================
// Parsing
//=====================================================
	
	@Override
	public void parse(byte[] message) {
		final int start = 8; // Skip the header bytes
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Four bytes in big-endian order, most significant first. For example, 0x00 0x00 0x01 0x2C
		// gives 300. The message needs at least 12 bytes, or get throws BufferUnderflowException.
		mTimePeriod = (long)(byteBuffer.get() & 0xFF) << 24;
		mTimePeriod |= (byteBuffer.get() & 0xFF) << 16;
		mTimePeriod |= (byteBuffer.get() & 0xFF) << 8;
		mTimePeriod |= (byteBuffer.get() & 0xFF);
		
	}
}
