package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Class for the SystemToneVolume response message.
 * 
 */
public class SystemToneVolumeResponse extends SettingsResponse {

        private static final long serialVersionUID = 1L;

        /** The TAG. */
        public static final String TAG = SystemToneVolumeRequest.class.getSimpleName();

        /** The MESSAGE_ID as found in the protocol. */
        public static final SettingEnum MESSAGE_ID = SettingEnum.SYSTEM_TONE_VOLUME;

        /** The MESSAGE_TYPE as found in the protocol. */
        public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

        /**
         * A null value means neither parse nor setVolume has run.
         */
        private Integer mVolume;
        
        public SystemToneVolumeResponse setVolume(Integer volume) {
                mVolume = volume;
                return this;
        }

        /**
         * Getter for mVolume.
         * @return The volume of the system tones.
         */ 
        public Integer getVolume() {
                return mVolume;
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
		public SystemToneVolumeResponse(int internalId, byte[] message) {
                super(internalId);
                parse(message);
        }

        /**
         * Passes -1 as the internal id; mVolume stays null until setVolume is called.
         */
        public SystemToneVolumeResponse() {
                super(-1);
        }

        @Override
        public void parse(byte[] message) {
                // Skips the first 8 bytes; the volume is the first payload byte.
                final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        		
        		// The cast keeps the byte's sign, so volumes run from -128 to 127 and a byte of
        		// 0xFF reads as -1, not 255. An empty payload throws BufferUnderflowException.
        		mVolume = (int) byteBuffer.get();
        }
}
