package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the TattooBuildCode response message.
 * 
 */
public class TattooBuildCodeResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = TattooBuildCodeRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.TATTOO_BUILD_CODE;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

        /**
         * Null until parse or setBuildCode runs. The setter and getter share this array with the
         * caller, without a copy.
         */
        private byte[] mBuildCode;
        
        public TattooBuildCodeResponse setBuildCode(byte[] buildCode) {
                mBuildCode = buildCode;
                return this;
        }

        /**
         * Getter for mBuildCode.
         * @return This parameter defines the Tattoo build code.
         */ 
        public byte[] getBuildCode() {
                return mBuildCode;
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
		public TattooBuildCodeResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id; mBuildCode stays null until set.
         */
        public TattooBuildCodeResponse() {
                super(-1);
        }

        @Override
        public void parse(byte[] message) {
                // Skips the first 8 bytes so reads start at the payload.
                final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
				int index;
				
				// two-byte length followed by the bytes of the build code
				int mBuildCodeLength = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				// The length is a big-endian unsigned 16-bit value, so 0x00 0x06 means six bytes
				// follow, and zero gives an empty array. Fewer bytes than the length throws
				// BufferUnderflowException.
				mBuildCode = new byte[mBuildCodeLength];
				for (index = 0; index < mBuildCodeLength; index++) {
					mBuildCode[index] = byteBuffer.get();
				}
        }
}
