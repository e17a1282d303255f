/*
 * Builds the fixed eleven-byte payload that configures signal strength events for one connection.
 * Ten chained setters fill a connection id, six Boolean flags and three Integer settings.
 * toByteArray writes them in a fixed order and hands the bytes, with this class's message id,
 * message type and inherited route, to MessageUtility.prepareMessage. Every Integer field must be
 * set before encoding: each is unboxed there, and a null one throws NullPointerException.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureSignalStrengthEventsCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureSignalStrengthEventsCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_SIGNAL_STRENGTH_EVENTS;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    /**
     * Sent as a single byte, so only its low 8 bits reach the payload.
     */
    private Integer mConnectionId;
    private Boolean mEnable;
    private Boolean mDononly;
    private Boolean mTrend;
    private Boolean mReportRssiAudio;
    private Boolean mReportNearFarAudio;
    private Boolean mReportNearFarToBase;
    private Integer mSensitivity;
    private Integer mNearThreshold;
    /**
     * The only two-byte field, written last.
     */
    private Integer mMaxTimeout;
    public ConfigureSignalStrengthEventsCommand setConnectionId(Integer connectionId) {
        mConnectionId = connectionId;
        return this;
    }
    public Integer getConnectionId() {
        return mConnectionId;
    }
    public ConfigureSignalStrengthEventsCommand setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }
    public Boolean getEnable() {
        return mEnable;
    }
    public ConfigureSignalStrengthEventsCommand setDononly(Boolean dononly) {
        mDononly = dononly;
        return this;
    }
    public Boolean getDononly() {
        return mDononly;
    }
    public ConfigureSignalStrengthEventsCommand setTrend(Boolean trend) {
        mTrend = trend;
        return this;
    }
    public Boolean getTrend() {
        return mTrend;
    }
    public ConfigureSignalStrengthEventsCommand setReportRssiAudio(Boolean reportRssiAudio) {
        mReportRssiAudio = reportRssiAudio;
        return this;
    }
    public Boolean getReportRssiAudio() {
        return mReportRssiAudio;
    }
    public ConfigureSignalStrengthEventsCommand setReportNearFarAudio(Boolean reportNearFarAudio) {
        mReportNearFarAudio = reportNearFarAudio;
        return this;
    }
    public Boolean getReportNearFarAudio() {
        return mReportNearFarAudio;
    }
    public ConfigureSignalStrengthEventsCommand setReportNearFarToBase(Boolean reportNearFarToBase) {
        mReportNearFarToBase = reportNearFarToBase;
        return this;
    }
    public Boolean getReportNearFarToBase() {
        return mReportNearFarToBase;
    }
    public ConfigureSignalStrengthEventsCommand setSensitivity(Integer sensitivity) {
        mSensitivity = sensitivity;
        return this;
    }
    public Integer getSensitivity() {
        return mSensitivity;
    }
    public ConfigureSignalStrengthEventsCommand setNearThreshold(Integer nearThreshold) {
        mNearThreshold = nearThreshold;
        return this;
    }
    public Integer getNearThreshold() {
        return mNearThreshold;
    }
    public ConfigureSignalStrengthEventsCommand setMaxTimeout(Integer maxTimeout) {
        mMaxTimeout = maxTimeout;
        return this;
    }
    public Integer getMaxTimeout() {
        return mMaxTimeout;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        // 1 connection id + 6 flag bytes + 1 sensitivity + 1 near threshold + 2 max timeout = 11.
        // Adding or widening a field means changing this count, or a put throws
        // BufferOverflowException.
        int length = 11;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.put(mConnectionId.byteValue());
        // The six flags each take one byte from MessageUtility.booleanToByte, in the order enable,
        // dononly, trend, RSSI audio, near/far audio, near/far to base; reordering these lines
        // moves the bytes to other positions.
        buffer.put(MessageUtility.booleanToByte(mEnable));
        buffer.put(MessageUtility.booleanToByte(mDononly));
        buffer.put(MessageUtility.booleanToByte(mTrend));
        buffer.put(MessageUtility.booleanToByte(mReportRssiAudio));
        buffer.put(MessageUtility.booleanToByte(mReportNearFarAudio));
        buffer.put(MessageUtility.booleanToByte(mReportNearFarToBase));
        buffer.put(mSensitivity.byteValue());
        buffer.put(mNearThreshold.byteValue());
        // Big-endian by ByteBuffer's default, so a max timeout of 600 is written as 0x02 0x58;
        // values above 65535 keep only their low 16 bits.
        buffer.putShort(mMaxTimeout.shortValue());
        // The array is exactly full here, since the writes total 11 bytes.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
    public static final int ASSOCIATED_EVENT_ID = 0x800;
    public static final int ASSOCIATED_SETTING_ID = 0x806;
}
