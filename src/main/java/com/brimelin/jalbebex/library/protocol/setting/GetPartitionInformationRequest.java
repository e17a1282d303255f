/*
 * Builds a settings request for information about one partition. The partition number set through
 * setPartition is written as a 16-bit big-endian payload, which MessageUtility.prepareMessage
 * frames with the setting id, request type and inherited route. setPartition must be called first,
 * because toByteArray unboxes the field.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetPartitionInformationRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetPartitionInformationRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_PARTITION_INFORMATION;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    private Integer mPartition;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetPartitionInformationRequest setPartition(Integer partition) {
        mPartition = partition;
        return this;
    }

    public Integer getPartition() {
        return mPartition;
    }

    @Override
    public byte[] toByteArray() {
        // The payload is exactly the two bytes of the partition number.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        // shortValue keeps only the low 16 bits: partition 5 becomes 0x00 0x05, while 70000 wraps
        // to 4464.
        byteBuffer.putShort(mPartition.shortValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }

}
