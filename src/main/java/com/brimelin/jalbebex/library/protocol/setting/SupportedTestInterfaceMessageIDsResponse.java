package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the SupportedTestInterfaceMessageIDs response message.
 * 
 */
public class SupportedTestInterfaceMessageIDsResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = SupportedTestInterfaceMessageIDsRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.SUPPORTED_TEST_INTERFACE_MESSAGE_IDS;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

        /**
         * These arrays are null until parse or a setter runs. Parse always sets all three, and a
         * count of zero gives an empty array.
         */
        private int[] mTestInterfaceCommandIDs;
        private int[] mTestInterfaceSettingIDs;
        private int[] mTestInterfaceEventIDs;
        
        /**
         * Stores the caller's array itself, without a copy, and returns this so setters can be
         * chained.
         */
        public SupportedTestInterfaceMessageIDsResponse setTestInterfaceCommandIDs(int[] testInterfaceCommandIDs) {
                mTestInterfaceCommandIDs = testInterfaceCommandIDs;
                return this;
        }

        /**
         * Getter for mTestInterfaceCommandIDs.
         * @return Test Interface Command IDs is an array of IDs of test interface commands the device has.
         */ 
        public int[] getTestInterfaceCommandIDs() {
                return mTestInterfaceCommandIDs;
        }

        public SupportedTestInterfaceMessageIDsResponse setTestInterfaceSettingIDs(int[] testInterfaceSettingIDs) {
                mTestInterfaceSettingIDs = testInterfaceSettingIDs;
                return this;
        }

        /**
         * Getter for mTestInterfaceSettingIDs.
         * @return Test Interface Setting IDs is an array of IDs of test interface settings the device has.
         */ 
        public int[] getTestInterfaceSettingIDs() {
                return mTestInterfaceSettingIDs;
        }

        public SupportedTestInterfaceMessageIDsResponse setTestInterfaceEventIDs(int[] testInterfaceEventIDs) {
                mTestInterfaceEventIDs = testInterfaceEventIDs;
                return this;
        }

        /**
         * Getter for mTestInterfaceEventIDs.
         * @return Test Interface Event IDs is an array of IDs of test interface events the device has.
         */ 
        public int[] getTestInterfaceEventIDs() {
                return mTestInterfaceEventIDs;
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
		public SupportedTestInterfaceMessageIDsResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id and parses nothing, so all three arrays stay null until
         * set.
         */
        public SupportedTestInterfaceMessageIDsResponse() {
                super(-1);
        }

        @Override
        public void parse(byte[] message) {
                // The first 8 bytes of the message are skipped, so the buffer starts at the
                // payload. A message shorter than 8 bytes makes the copy throw.
                final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        		int index;
        		
        		// Each list is a big-endian unsigned 16-bit count followed by that many 16-bit
        		// IDs. For example, 0x00 0x02 0x01 0x2C 0x00 0x05 gives {300, 5}. Masking with
        		// 0xFF stops bytes above 0x7F from sign-extending.
        		int mTestInterfaceCommandIDsLength = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				mTestInterfaceCommandIDs = new int[mTestInterfaceCommandIDsLength];
				for (index = 0; index < mTestInterfaceCommandIDsLength; index++) {
					mTestInterfaceCommandIDs[index] = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				}
        		
        		// The lists are read in a fixed order: commands, then settings, then events. A
        		// payload that ends early throws BufferUnderflowException and leaves the later
        		// arrays unchanged.
        		int mTestInterfaceSettingIDsLength = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				mTestInterfaceSettingIDs = new int[mTestInterfaceSettingIDsLength];
				for (index = 0; index < mTestInterfaceSettingIDsLength; index++) {
					mTestInterfaceSettingIDs[index] = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				}
        		
        		int mTestInterfaceEventIDsLength = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				mTestInterfaceEventIDs = new int[mTestInterfaceEventIDsLength];
				for (index = 0; index < mTestInterfaceEventIDsLength; index++) {
					mTestInterfaceEventIDs[index] = ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
				}
        }
}
