package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SetFeatureLockEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * List of commands to consider in a feature lock.
 */
public class SetFeatureLockEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = SetFeatureLockEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SET_FEATURE_LOCK;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    private int[] mCommands;


    public SetFeatureLockEvent setCommands(int[] commands) {
        this.mCommands = commands; return this;
    }
    public int[] getCommands() {
        return this.mCommands;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public SetFeatureLockEvent(byte[] message) {
        parse(message);
    }

    /**
     * Constructor
     */
    public SetFeatureLockEvent() {
    }

    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The length counts commands, not bytes. Each command takes two bytes, so a length of 3
        // reads 6 bytes.
        final int mCommandsLength = (byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff); // (2 bytes) Length of Commands
        // A length of 0 yields an empty array. If fewer than twice the length bytes remain,
        // BufferUnderflowException is thrown.
        this.mCommands = new int[mCommandsLength]; // (* bytes) Commands - Total length of the commands should be specified by the length field
        for (int i = 0; i < mCommandsLength; i++) {
            // Each command is a big-endian unsigned 16-bit value; bytes 0x01 0x0A give 266.
            this.mCommands[i] = (int) ((byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff)); 
        }
    }
}
