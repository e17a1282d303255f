/*
 * Builds the request for one statistics entry, chosen by index. The caller sets the index through
 * the chained setter. toByteArray then encodes it as a two-byte big-endian payload and passes it
 * to MessageUtility.prepareMessage with the setting id, the request type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetStatisticsDataRequest extends SettingsRequest {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Log tag. */
    public static final String TAG = GetStatisticsDataRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_STATISTICS_DATA;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    private Integer mStatisticsIndex;

    @Override
    public int getBladeRunnerMessageId() {
        return GetStatisticsDataRequest.MESSAGE_ID.id;
    }

    public GetStatisticsDataRequest setStatisticsIndex(Integer statisticsIndex) {
        this.mStatisticsIndex = statisticsIndex;
        return this;
    }

    public Integer getStatisticsIndex() {
        return mStatisticsIndex;
    }

    /**
     * Converts this request into a byte array.
     *
     * @return byte array containing all settings of this request.
     */
    @Override
    public byte[] toByteArray() {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // Unboxing throws NullPointerException if no index was set. The narrowing to short keeps
        // only the low 16 bits, so 65535 is sent as FF FF and 258 as 01 02.
        buffer.putShort(((short) (int) this.mStatisticsIndex));
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }

}
