/*
 * Decodes a settings-success reply whose body, after 8 skipped leading bytes, is a single byte
 * turned into a Boolean by MessageUtility.byteToBoolean. The two-argument constructor sets the
 * internal id through the superclass and then parses, while the no-argument one leaves mState null
 * until setState is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class HeadsetAvailableResponse extends SettingsResponse
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HeadsetAvailableRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HEADSET_AVAILABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Boolean mState;

    public HeadsetAvailableResponse setState( Boolean state ) {
        this.mState = state;
        return this; // chaining
    }

    public Boolean getState() {
        return mState;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HeadsetAvailableResponse(int internalId, byte[] message) {
        // setting internal request id
        super(internalId);

        // parsing
        parse(message);
    }

    public HeadsetAvailableResponse() {
        // no-arg blade runner id constructor
        super(-1);
    }

    @Override
    public void parse( byte[] message ) {
        // Only the byte at index 8 of the message is read and any later bytes are ignored. A
        // message of exactly 8 bytes makes get throw BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        /*State*/
        mState = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
