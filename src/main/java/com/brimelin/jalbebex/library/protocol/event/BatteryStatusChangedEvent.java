package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying battery level, charging state and remaining talk time.
 */
public class BatteryStatusChangedEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = BatteryStatusChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.BATTERY_STATUS_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** The battery level. battery level of 0 means no battery capacity left. */
    private Integer mLevel;
    
    /** Indicates how many battery level there are. 0 indicates not initialized. */
    private Integer mNumLevels;
    
    /** Indicates if the battery is charging or discharging */
    private Boolean mCharging;
    
    /** Indicates how many minutes of talk time there are left */
    private Integer mMinutesOfTalkTime;
    
    /** Indicates if the remaining talk time is a high estimate. */
    private Boolean mTalkTimeIsHighEstimate;
    
    
    /**
     * The battery level. battery level of 0 means no battery capacity left.
     */
    public BatteryStatusChangedEvent setLevel(Integer level) {
		this.mLevel = level;
		return this;
	}
    
	public Integer getLevel() {
		return this.mLevel;
	}
	
    /**
     * Indicates how many battery level there are. 0 indicates not initialized.
     */
    public BatteryStatusChangedEvent setNumLevels(Integer numLevels) {
		this.mNumLevels = numLevels;
		return this;
	}
    
	public Integer getNumLevels() {
		return this.mNumLevels;
	}
	
    /**
     * Indicates if the battery is charging or discharging
     */
    public BatteryStatusChangedEvent setCharging(Boolean charging) {
		this.mCharging = charging;
		return this;
	}
    
	public Boolean getCharging() {
		return this.mCharging;
	}
	
    /**
     * Indicates how many minutes of talk time there are left
     */
    public BatteryStatusChangedEvent setMinutesOfTalkTime(Integer minutesOfTalkTime) {
		this.mMinutesOfTalkTime = minutesOfTalkTime;
		return this;
	}
    
	public Integer getMinutesOfTalkTime() {
		return this.mMinutesOfTalkTime;
	}
	
    /**
     * Indicates if the remaining talk time is a high estimate.
     */
    public BatteryStatusChangedEvent setTalkTimeIsHighEstimate(Boolean talkTimeIsHighEstimate) {
		this.mTalkTimeIsHighEstimate = talkTimeIsHighEstimate;
		return this;
	}
    
	public Boolean getTalkTimeIsHighEstimate() {
		return this.mTalkTimeIsHighEstimate;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public BatteryStatusChangedEvent(byte[] message) {
		parse(message);
	}
	
	public BatteryStatusChangedEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		int index = 8;
		// Level and count are signed bytes, so 0x80 gives -128. Minutes are unsigned big-endian, 0
		// to 65535: 00 5A gives 90. Fewer than 6 payload bytes throws BufferUnderflowException,
		// and trailing bytes are ignored.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// Level (Integer)
		mLevel = (int) byteBuffer.get();
		


		// NumLevels (Integer)
		mNumLevels = (int) byteBuffer.get();
		


		// Charging (Boolean)
		mCharging = MessageUtility.byteToBoolean(byteBuffer.get());
		


		// MinutesOfTalkTime (Integer)
		mMinutesOfTalkTime = ((byteBuffer.get() & 0xff) << 8)
                    | ((byteBuffer.get() & 0xff));
		


		// TalkTimeIsHighEstimate (Boolean)
		mTalkTimeIsHighEstimate = MessageUtility.byteToBoolean(byteBuffer.get());
		
	}
}
