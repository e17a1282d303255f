/*
 * Decodes a successful reply to the auto-answer setting request into a single Boolean. The
 * two-argument constructor parses the raw bytes at once. The no-argument one passes -1 as the
 * internal id and leaves the value null until setIntellistand is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class IntellistandAutoAnswerResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    public final static String TAG = IntellistandAutoAnswerRequest.class.getSimpleName();

    public final static SettingEnum MESSAGE_ID = SettingEnum.INTELLISTAND_AUTO_ANSWER;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * Boxed, so a response that was neither parsed nor set reads as null.
     */
    private Boolean mIntellistand;

    public IntellistandAutoAnswerResponse setIntellistand(Boolean intellistand) {
        mIntellistand = intellistand;
        return this;
    }

    public Boolean getIntellistand() {
        return mIntellistand;
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    public IntellistandAutoAnswerResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public IntellistandAutoAnswerResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Payload starts after the 8-byte header.
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // Only the first payload byte is read, and MessageUtility.byteToBoolean does the
        // conversion; any further bytes are ignored.
        mIntellistand = MessageUtility.byteToBoolean(bb.get());
    }

}
