package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the TimeUsed response message.
 * 
 */
public class TimeUsedResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = TimeUsedRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.TIME_USED;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

        /**
         * Null until parse or setTotalTime runs.
         */
        private Integer mTotalTime;
        
        public TimeUsedResponse setTotalTime(Integer totalTime) {
                mTotalTime = totalTime;
                return this;
        }

        /**
         * Getter for mTotalTime.
         * @return This parameter defines the total time of usage. 
         */ 
        public Integer getTotalTime() {
                return mTotalTime;
        }

        @Override
        public int getBladeRunnerMessageId() {
                return MESSAGE_ID.id;
        }

        /**
         * Constructor.
         * 
         * @param internalId
         *            The internal id of this message.
         * @param message
         *            The raw message to parse.
         */
		public TimeUsedResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id; mTotalTime stays null until set.
         */
        public TimeUsedResponse() {
                super(-1);
        }

        @Override
        public void parse(byte[] message) {
                // Skips the first 8 bytes so reads start at the payload.
                final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        		
        		// A big-endian unsigned 16-bit value, so 0x01 0x2C gives 300, with a range of 0 to
        		// 65535. Fewer than two payload bytes throws BufferUnderflowException.
        		mTotalTime = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        }
}
