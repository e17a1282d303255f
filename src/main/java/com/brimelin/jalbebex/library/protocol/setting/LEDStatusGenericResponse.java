/*
 * Decodes a successful generic LED status reply into three raw byte arrays, kept as received
 * without interpretation. parse walks the payload once in a fixed order: the ID block, then the
 * color block, then the state block. Each block is a big-endian unsigned 16-bit length followed by
 * that many bytes, so the blocks must be read in this sequence. A response is built either from
 * bytes via the two-argument constructor, or empty with internal id -1 and filled through chained
 * setters.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class LEDStatusGenericResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    public final static String TAG = LEDStatusGenericRequest.class.getSimpleName();

    public final static SettingEnum MESSAGE_ID = SettingEnum.LED_STATUS_GENERIC;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private byte[] mID;

    public LEDStatusGenericResponse setID(byte[] iD) {
        mID = iD;
        return this;
    }

    public byte[] getID() {
        return mID;
    }

    private byte[] mColor;

    public LEDStatusGenericResponse setColor(byte[] color) {
        mColor = color;
        return this;
    }

    public byte[] getColor() {
        return mColor;
    }

    private byte[] mState;

    public LEDStatusGenericResponse setState(byte[] state) {
        mState = state;
        return this;
    }

    public byte[] getState() {
        return mState;
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    public LEDStatusGenericResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public LEDStatusGenericResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Payload starts after the 8-byte header.
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // Example: bytes 0x00 0x02 0x05 0x06 give a length of 2 and an ID of {5, 6}; the next read
        // then starts at the color length.
        int mIDLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        mID = new byte[mIDLength];
        for (int i = 0; i < mIDLength; i++) {
            mID[i] = bb.get();
        }
        int mColorLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        mColor = new byte[mColorLength];
        for (int i = 0; i < mColorLength; i++) {
            mColor[i] = bb.get();
        }
        // A zero length yields an empty array. A length larger than the bytes left makes get throw
        // BufferUnderflowException.
        int mStateLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        mState = new byte[mStateLength];
        for (int i = 0; i < mStateLength; i++) {
            mState[i] = bb.get();
        }
    }

}
