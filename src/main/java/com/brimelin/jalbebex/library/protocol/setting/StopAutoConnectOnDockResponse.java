package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * "This feature stops the auto connection process a headset starts when it docks on a PC-
 * dongle. The PC-dongle does NOT need to have auto connection running for this. If auto
 * connection on the headset is running, it will always be stopped regardless of the current headset
 * state and auto connection state."
 *
 */
public class StopAutoConnectOnDockResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;
    public static final String TAG = StopAutoConnectOnDockRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.STOP_AUTO_CONNECT_ON_DOCK;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Boolean mStopAutoConnect;

    public StopAutoConnectOnDockResponse setStopAutoConnect(Boolean stopAutoConnect) {
        mStopAutoConnect = stopAutoConnect;
        return this;
    }

    public Boolean getStopAutoConnect() {
        return mStopAutoConnect;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public StopAutoConnectOnDockResponse(int internalMessageId, byte[] message) {
        super(internalMessageId);
        this.parse(message);
    }

    /**
     * Uses -1 as the internal message id and leaves mStopAutoConnect null until it is set.
     */
    public StopAutoConnectOnDockResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reduce array to data only
        final int start = Integer.SIZE / Byte.SIZE * 2; // 2 parts of Bladerunner structure to remove
        // Skips the eight leading bytes (32 / 8 * 2). A shorter message makes copyOfRange throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Only one payload byte is read, through MessageUtility.byteToBoolean. Later bytes are
        // ignored, and an empty payload throws BufferUnderflowException.
        mStopAutoConnect = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
