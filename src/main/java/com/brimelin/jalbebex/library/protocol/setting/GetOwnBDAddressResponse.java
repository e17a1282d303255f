/*
 * Decodes a length-prefixed byte string into an address array. parse skips an 8-byte prefix, reads
 * a 16-bit big-endian length, and then reads that many raw bytes. The address stays null until a
 * message is parsed.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetOwnBDAddressResponse extends SettingsResponse {
    public static final String TAG = GetOwnBDAddressResponse.class.getSimpleName();

    private byte[] bdAddress = null;

    public GetOwnBDAddressResponse() {
        super(-1);
    }

    public GetOwnBDAddressResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public byte[] getBdAddress() {
        return bdAddress;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return 0;
    }

    @Override
    public void parse(byte[] message) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // For example, length bytes 0x00 0x06 followed by six address bytes produce a 6-element
        // array.
        int bdAddressLength = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
        byte[] bdAddress = new byte[bdAddressLength];
        for (int i = 0; i < bdAddressLength; i ++) {
            bdAddress[i] = byteBuffer.get();
        }
        // The field is assigned only after every byte is read, so a BufferUnderflowException in
        // the loop leaves the previous value in place.
        this.bdAddress = bdAddress;
    }
}
