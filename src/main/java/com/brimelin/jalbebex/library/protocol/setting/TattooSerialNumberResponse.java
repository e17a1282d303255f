package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the TattooSerialNumber response message.
 * 
 */
public class TattooSerialNumberResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = TattooSerialNumberRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.TATTOO_SERIAL_NUMBER;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

        /**
         * Null until parse or setSerialNumber runs. The setter and getter share this array with
         * the caller, without a copy.
         */
        private byte[] mSerialNumber;
        
        public TattooSerialNumberResponse setSerialNumber(byte[] serialNumber) {
                mSerialNumber = serialNumber;
                return this;
        }

        /**
         * Getter for mSerialNumber.
         * @return This parameter defines the Tattoo serial number.
         */ 
        public byte[] getSerialNumber() {
                return mSerialNumber;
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
		public TattooSerialNumberResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id; mSerialNumber stays null until set.
         */
        public TattooSerialNumberResponse() {
                super(-1);
        }

        @Override
        public void parse(byte[] message) {
                // Skips the first 8 bytes so reads start at the payload.
                final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
				int index;
				
				// two-byte length followed by the bytes of the serial number
				int mSerialNumberLength = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				// The length can run from 0 to 65535. For example, 0x00 0x0A allocates ten bytes.
				// A payload shorter than the stated length throws BufferUnderflowException.
				mSerialNumber = new byte[mSerialNumberLength];
				for (index = 0; index < mSerialNumberLength; index++) {
					mSerialNumber[index] = byteBuffer.get();
				}
        }
}
