package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the TimeWeightedAveragePeriod response message.
 * 
 */
public class TimeWeightedAveragePeriodResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = TimeWeightedAveragePeriodRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.TIME_WEIGHTED_AVERAGE_PERIOD;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

        /**
         * Null until parse or setTwa runs.
         */
        private Integer mTwa;
        
        public TimeWeightedAveragePeriodResponse setTwa(Integer twa) {
                mTwa = twa;
                return this;
        }

        /**
         * Getter for mTwa.
         * @return This parameter defines the period of Time Weighted Average.
         */ 
        public Integer getTwa() {
                return mTwa;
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
		public TimeWeightedAveragePeriodResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id; mTwa stays null until set.
         */
        public TimeWeightedAveragePeriodResponse() {
                super(-1);
        }

        @Override
        public void parse(byte[] message) {
                // Skips the first 8 bytes so reads start at the payload.
                final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        		
        		// Unlike the two-byte fields, this single byte is not masked, so values run from
        		// -128 to 127 and 0x80 reads as -128. An empty payload throws
        		// BufferUnderflowException.
        		mTwa = (int) byteBuffer.get();
        }
}
