/*
 * Builds a settings request identified by THROW_SETTING_EXCEPTION with no payload.
 * ThrowSettingExceptionResponse has no fields either and reads nothing from the reply, so the
 * exchange consists only of the id and the message type.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Class for the ThrowSettingException request message.
 * 
 */
public class ThrowSettingExceptionRequest extends SettingsRequest {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = ThrowSettingExceptionRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.THROW_SETTING_EXCEPTION;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;


        @Override
        public int getBladeRunnerMessageId() {
                return MESSAGE_ID.id;
        }

        /**
         * Constructor.
         */
        public ThrowSettingExceptionRequest() {
                super();
        }

        @Override
        public byte[] toByteArray() {
                // allocate(0) gives a zero-length backing array, and that array is the whole
                // payload because this request takes no parameters.
                final ByteBuffer byteBuffer = ByteBuffer.allocate(0);

                return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
        }
}
