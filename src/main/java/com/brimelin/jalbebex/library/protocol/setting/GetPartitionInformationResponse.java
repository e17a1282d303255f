/*
 * Decodes the partition information result into four Integer fields. Each field is read as an
 * unsigned 16-bit big-endian value, in a fixed order, from the payload that follows an 8-byte
 * prefix. The message-taking constructor parses immediately. The no-argument constructor passes -1
 * to the parent and leaves every field null for the fluent setters.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetPartitionInformationResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetPartitionInformationRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_PARTITION_INFORMATION;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mPartition;
    private Integer mPartitionId;
    private Integer mVersion;
    private Integer mPartitionNumber;

    public GetPartitionInformationResponse setPartition(Integer partition) {
        mPartition = partition;
        return this;
    }

    public Integer getPartition() {
        return mPartition;
    }

    public GetPartitionInformationResponse setPartitionId(Integer partitionId) {
        mPartitionId = partitionId;
        return this;
    }

    public Integer getPartitionId() {
        return mPartitionId;
    }

    public GetPartitionInformationResponse setVersion(Integer version) {
        mVersion = version;
        return this;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public GetPartitionInformationResponse setPartitionNumber(Integer partitionNumber) {
        mPartitionNumber = partitionNumber;
        return this;
    }

    public Integer getPartitionNumber() {
        return mPartitionNumber;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetPartitionInformationResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public GetPartitionInformationResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // At least 8 payload bytes must follow the prefix; with fewer, a later get throws
        // BufferUnderflowException after the earlier fields have already been set.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The reads must stay in this order because each pair is taken from the buffer's current
        // position: bytes 00 01 00 10 00 03 00 02 give partition 1, id 16, version 3 and number 2.
        mPartition = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
        mPartitionId = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
        mVersion = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
        mPartitionNumber = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
    }
}
