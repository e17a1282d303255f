package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the TestInterfaceEnableDisable response message.
 * 
 */
public class TestInterfaceEnableDisableResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = TestInterfaceEnableDisableRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.TEST_INTERFACE_ENABLE_DISABLE;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

        /**
         * Because this is a Boolean object, null means not yet parsed or set, which is distinct
         * from false.
         */
        private Boolean mTestInterfaceEnable;
        
        public TestInterfaceEnableDisableResponse setTestInterfaceEnable(Boolean testInterfaceEnable) {
                mTestInterfaceEnable = testInterfaceEnable;
                return this;
        }

        /**
         * Getter for mTestInterfaceEnable.
         * @return Whether the test interface is enabled.
         */ 
        public Boolean getTestInterfaceEnable() {
                return mTestInterfaceEnable;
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
		public TestInterfaceEnableDisableResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id; mTestInterfaceEnable stays null until set.
         */
        public TestInterfaceEnableDisableResponse() {
                super(-1);
        }

        @Override
        public void parse(byte[] message) {
                // Skips the first 8 bytes so reads start at the payload.
                final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        		
        		// Only the first payload byte is read; how it maps to true or false is left to
        		// MessageUtility.byteToBoolean. An empty payload throws BufferUnderflowException.
        		mTestInterfaceEnable = MessageUtility.byteToBoolean(byteBuffer.get());
        }
}
