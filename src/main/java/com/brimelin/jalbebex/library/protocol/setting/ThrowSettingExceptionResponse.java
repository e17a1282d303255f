package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the ThrowSettingException response message.
 * 
 */
public class ThrowSettingExceptionResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = ThrowSettingExceptionRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.THROW_SETTING_EXCEPTION;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;


        /**
         * Shares MESSAGE_ID with ThrowSettingExceptionRequest; only MESSAGE_TYPE differs between
         * the two.
         */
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
		public ThrowSettingExceptionResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id; there is no payload to parse.
         */
        public ThrowSettingExceptionResponse() {
                super(-1);
        }

        /**
         * No field is filled, but the copy still needs at least 8 bytes, so a shorter or null
         * message throws.
         */
        @Override
        public void parse(byte[] message) {
                // this message carries no payload
                ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        }
}
