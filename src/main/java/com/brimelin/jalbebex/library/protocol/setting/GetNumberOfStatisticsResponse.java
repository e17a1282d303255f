/*
 * Decodes the success result that answers the statistics-count request: one unsigned 16-bit
 * big-endian count read after an 8-byte prefix. Parsing runs inside the two-argument constructor.
 * The no-argument form passes -1 to the parent and leaves the count null until
 * setNumberOfStatistics fills it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetNumberOfStatisticsResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetNumberOfStatisticsRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_NUMBER_OF_STATISTICS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mNumberOfStatistics;

    public GetNumberOfStatisticsResponse setNumberOfStatistics(Integer numberOfStatistics) {
        mNumberOfStatistics = numberOfStatistics;
        return this;
    }

    public Integer getNumberOfStatistics() {
        return mNumberOfStatistics;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetNumberOfStatisticsResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public GetNumberOfStatisticsResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Arrays.copyOfRange throws ArrayIndexOutOfBoundsException when the message is shorter
        // than 8 bytes; with exactly 8 bytes the buffer is empty and the first get throws
        // BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // Payload bytes 0x00 0x07 give a count of 7, and 0xFF 0xFF gives 65535, never -1.
        mNumberOfStatistics = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
    }
}
