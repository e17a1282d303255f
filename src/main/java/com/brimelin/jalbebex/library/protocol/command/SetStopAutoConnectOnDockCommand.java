/*
 * Serializes a single stop-auto-connect flag into a one-byte payload via
 * MessageUtility.booleanToByte, then wraps it with the fixed command id, perform-command type and
 * inherited route through MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetStopAutoConnectOnDockCommand extends Command {

    public static final String TAG = SetStopAutoConnectOnDockCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_STOP_AUTO_CONNECT_ON_DOCK;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Boolean mStopAutoConnect;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetStopAutoConnectOnDockCommand setStopAutoConnect(Boolean stopAutoConnect) {
        this.mStopAutoConnect = stopAutoConnect;
        return this;
    }

    public Boolean getStopAutoConnect() {
        return mStopAutoConnect;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        // The payload is exactly one byte, holding only the flag.
        msgPayloadSize++; // value

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // setStopAutoConnect should be called first, because the stored Boolean is passed straight
        // to booleanToByte.
        msgPayload.put(MessageUtility.booleanToByte(mStopAutoConnect));

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
