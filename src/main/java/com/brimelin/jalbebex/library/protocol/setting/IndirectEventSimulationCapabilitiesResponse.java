/*
 * Holds the list of indirect event IDs from a successful settings reply and decodes it from raw
 * message bytes. The two-argument constructor calls parse at once. The empty constructor passes -1
 * as the internal id and leaves the list to the chained setter. parse reads a 16-bit count
 * followed by that many 16-bit IDs, each big-endian and unsigned.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class IndirectEventSimulationCapabilitiesResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    public final static String TAG = IndirectEventSimulationCapabilitiesRequest.class.getSimpleName();

    public final static SettingEnum MESSAGE_ID = SettingEnum.INDIRECT_EVENT_SIMULATION_CAPABILITIES;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private int[] mSupportedIndirectEventIDs;

    /**
     * Stores the caller's array itself, not a copy, and returns this so calls can be chained.
     */
    public IndirectEventSimulationCapabilitiesResponse setSupportedIndirectEventIDs(
            int[] supportedIndirectEventIDs) {
        mSupportedIndirectEventIDs = supportedIndirectEventIDs;
        return this;
    }

    public int[] getSupportedIndirectEventIDs() {
        return mSupportedIndirectEventIDs;
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    public IndirectEventSimulationCapabilitiesResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public IndirectEventSimulationCapabilitiesResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Payload starts after the 8-byte header.
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The count is unsigned, 0 to 65535, so bytes 0x00 0x03 give 3; a count of zero yields an
        // empty array rather than null.
        int mSupportedIndirectEventIDsLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        mSupportedIndirectEventIDs = new int[mSupportedIndirectEventIDsLength];
        for (int i = 0; i < mSupportedIndirectEventIDsLength; i++) {
            // Each ID takes two bytes, so the payload needs 2 + 2 × count bytes; with fewer,
            // ByteBuffer.get throws BufferUnderflowException.
            mSupportedIndirectEventIDs[i] = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        }
    }

}
