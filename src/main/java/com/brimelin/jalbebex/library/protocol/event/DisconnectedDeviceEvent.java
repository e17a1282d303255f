/*
 * Decodes an event carrying a one-byte address, or lets a caller set the address with a chained
 * setter. The byte-array constructor calls parse, which skips the 8-byte header and reads one
 * byte; the empty constructor leaves the address null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DisconnectedDeviceEvent extends Event {
    private static final long serialVersionUID = 1L;

    public final static String TAG = DisconnectedDeviceEvent.class.getSimpleName();
    
    public static final EventEnum     MESSAGE_ID =   EventEnum.DISCONNECTED_DEVICE;
    public static final MessageType   MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private Integer mAddress;

    public DisconnectedDeviceEvent setAddress(Integer address) {
        mAddress = address;
        return this;
    }

    public Integer getAddress() {
        return mAddress;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public DisconnectedDeviceEvent(byte[] message){
        parse(message);
    }

    public DisconnectedDeviceEvent() {
    }

    @Override
    public void parse(byte[] message) {
        // First 8 bytes are header
        int start = 8;
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // The byte is sign-extended rather than masked, so 0x7F gives 127 but 0xC0 gives -64.
        mAddress = (int) byteBuffer.get();
    }
}
