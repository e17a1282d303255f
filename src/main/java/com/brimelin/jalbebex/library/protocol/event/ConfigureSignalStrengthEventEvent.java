package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with ten fields read in a fixed order from the payload. Every field is null until set or
 * parsed.
 */
public class ConfigureSignalStrengthEventEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureSignalStrengthEventEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_SIGNAL_STRENGTH_EVENT;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mConnectionId;
	private Boolean mEnable;
	private Boolean mDononly;
	private Boolean mTrend;
	private Boolean mReportRssiAudio;
	private Boolean mReportNearFarAudio;
	private Boolean mReportNearFarToBase;
	private Integer mSensitivity;
	private Integer mNearThreshold;
	private Integer mMaxTimeout;
	
	/**
	 * Sets the value for connectionId.
	 * @param connectionId 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setConnectionId(Integer connectionId){
		mConnectionId = connectionId;
		return this;
	}
	
	/**
	 * Returns the value for connectionId.
	 * @return connectionId 
	 */
	public Integer getConnectionId(){
		return mConnectionId;
	}
	
	/**
	 * Sets the value for enable.
	 * @param enable 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setEnable(Boolean enable){
		mEnable = enable;
		return this;
	}
	
	/**
	 * Returns the value for enable.
	 * @return enable 
	 */
	public Boolean getEnable(){
		return mEnable;
	}
	
	/**
	 * Sets the value for dononly.
	 * @param dononly 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setDononly(Boolean dononly){
		mDononly = dononly;
		return this;
	}
	
	/**
	 * Returns the value for dononly.
	 * @return dononly 
	 */
	public Boolean getDononly(){
		return mDononly;
	}
	
	/**
	 * Sets the value for trend.
	 * @param trend 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setTrend(Boolean trend){
		mTrend = trend;
		return this;
	}
	
	/**
	 * Returns the value for trend.
	 * @return trend 
	 */
	public Boolean getTrend(){
		return mTrend;
	}
	
	/**
	 * Sets the value for reportRssiAudio.
	 * @param reportRssiAudio 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setReportRssiAudio(Boolean reportRssiAudio){
		mReportRssiAudio = reportRssiAudio;
		return this;
	}
	
	/**
	 * Returns the value for reportRssiAudio.
	 * @return reportRssiAudio 
	 */
	public Boolean getReportRssiAudio(){
		return mReportRssiAudio;
	}
	
	/**
	 * Sets the value for reportNearFarAudio.
	 * @param reportNearFarAudio 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setReportNearFarAudio(Boolean reportNearFarAudio){
		mReportNearFarAudio = reportNearFarAudio;
		return this;
	}
	
	/**
	 * Returns the value for reportNearFarAudio.
	 * @return reportNearFarAudio 
	 */
	public Boolean getReportNearFarAudio(){
		return mReportNearFarAudio;
	}
	
	/**
	 * Sets the value for reportNearFarToBase.
	 * @param reportNearFarToBase 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setReportNearFarToBase(Boolean reportNearFarToBase){
		mReportNearFarToBase = reportNearFarToBase;
		return this;
	}
	
	/**
	 * Returns the value for reportNearFarToBase.
	 * @return reportNearFarToBase 
	 */
	public Boolean getReportNearFarToBase(){
		return mReportNearFarToBase;
	}
	
	/**
	 * Sets the value for sensitivity.
	 * @param sensitivity 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setSensitivity(Integer sensitivity){
		mSensitivity = sensitivity;
		return this;
	}
	
	/**
	 * Returns the value for sensitivity.
	 * @return sensitivity 
	 */
	public Integer getSensitivity(){
		return mSensitivity;
	}
	
	/**
	 * Sets the value for nearThreshold.
	 * @param nearThreshold 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setNearThreshold(Integer nearThreshold){
		mNearThreshold = nearThreshold;
		return this;
	}
	
	/**
	 * Returns the value for nearThreshold.
	 * @return nearThreshold 
	 */
	public Integer getNearThreshold(){
		return mNearThreshold;
	}
	
	/**
	 * Sets the value for maxTimeout.
	 * @param maxTimeout 
	 * @return this event
	 */
	public ConfigureSignalStrengthEventEvent setMaxTimeout(Integer maxTimeout){
		mMaxTimeout = maxTimeout;
		return this;
	}
	
	/**
	 * Returns the value for maxTimeout.
	 * @return maxTimeout 
	 */
	public Integer getMaxTimeout(){
		return mMaxTimeout;
	}
	
	/**
	 * Returns the messageId that corresponds with this message
	 */
	@Override
	public int getBladeRunnerMessageId(){
		return MESSAGE_ID.id;
	}

	/**
	 * Class constructor
	 * @param aMessageBuffer
	 */
	public ConfigureSignalStrengthEventEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureSignalStrengthEventEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        // After the 8-byte header the payload holds 11 bytes: connectionId, then six flag bytes
        // (enable, dononly, trend, reportRssiAudio, reportNearFarAudio, reportNearFarToBase), then
        // sensitivity and nearThreshold, then 2 bytes of maxTimeout. A full message is therefore
        // at least 19 bytes. Reordering the reads below shifts every later field.
        final int HEADER_SIZE = 8;

		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		// Single bytes are sign-extended, here and for sensitivity and nearThreshold, so 0xC4
		// reads as -60.
		mConnectionId = (int) messageBuffer.get(); 
		
		mEnable = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
		mDononly = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
		mTrend = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
		mReportRssiAudio = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
		mReportNearFarAudio = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
		mReportNearFarToBase = MessageUtility.byteToBoolean(messageBuffer.get()); 
		
		mSensitivity = (int) messageBuffer.get(); 
		
		mNearThreshold = (int) messageBuffer.get(); 
		
		// getShort reads two bytes big-endian, ByteBuffer's default, and keeps the sign. 0x00 0x3C
		// gives 60 and 0xFF 0xFF gives -1, unlike the masked read in
		// ConfigureMuteReminderTimingEvent. If the payload ends early, fields read before the
		// missing byte stay assigned when get() throws.
		mMaxTimeout = (int)messageBuffer.getShort(); 
		
	}
}
