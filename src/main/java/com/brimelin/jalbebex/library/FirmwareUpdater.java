/*
 * Drives an over-the-air update of a connected headset: it checks phone and headset battery,
 * negotiates the transfer block size, switches the headset into wireless upgrade mode, streams
 * each firmware layer in blocks, validates it, and reports each stage as a local broadcast. Each
 * long step runs on a new background thread. That thread exchanges one command and one response at
 * a time over the shared input and output streams. A full update sends the lower layer, waits for
 * the headset to reboot and reconnect through the service listener, then sends the upper and voice
 * prompt layers. A voice-prompt-only update sends a single layer without rebooting. The flags
 * mPreparing and mUpdating gate the start methods, and initialize, sendStartingUpdate, sendError,
 * sendUpdateComplete and the worker catch blocks clear them.
 */
package com.brimelin.jalbebex.library;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.DisconnectedException;
import com.brimelin.jalbebex.library.protocol.command.CommandEnum;
import com.brimelin.jalbebex.library.protocol.command.PrepareForImageCommand;
import com.brimelin.jalbebex.library.protocol.command.RebootCommand;
import com.brimelin.jalbebex.library.protocol.command.SetBootModeCommand;
import com.brimelin.jalbebex.library.protocol.command.ValidateImageCommand;
import com.brimelin.jalbebex.library.protocol.command.WriteDataCommand;
import com.brimelin.jalbebex.library.protocol.control.CloseSessionCommand;
import com.brimelin.jalbebex.library.protocol.setting.BatteryInfoRequest;
import com.brimelin.jalbebex.library.protocol.setting.BatteryInfoResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetBlockSizeRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetBlockSizeResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Instances are created only inside this package, since the constructor is package-private, and
 * one instance keeps its flags across successive prepare and update calls.
 */
public class FirmwareUpdater {

    public static final String TAG = "FirmwareHelper";

    /**
     * When true, negotiateBlockSize lowers any headset proposal above DEFAULT_MAX_BLOCK_SIZE to
     * that value.
     */
    public static final boolean LIMIT_MAX_BLOCK_SIZE = true;
    public static final int BLOCK_SIZE_1DH5 = 336;
    public static final int BLOCK_SIZE_3DH5 = 1008;
    public static final int BLOCK_SIZE_5DH5 = 1680;
    /**
     * Block size used until negotiateBlockSize replaces it, and also the cap applied to proposals:
     * a proposal of 1680 becomes 1008.
     */
    public static final int DEFAULT_MAX_BLOCK_SIZE = BLOCK_SIZE_3DH5;
    /**
     * Alignment kept until the headset reports its own in the block size response.
     */
    public static final int DEFAULT_ALIGNMENT = 8;

    /**
     * <p>
     * Notification identifier
     * </p>
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * The actions and extras of the broadcasts this updater sends.
     */
    public static final String ACTION_PROGRESS_UPDATE = "PROGRESS_UPDATE";
    /**
     * Int extra of ACTION_PROGRESS_UPDATE holding the overall percentage, already scaled across
     * layers by sendPercentageUpdate.
     */
    public static final String EXTRA_PERCENTAGE = "PERCENTAGE";
    public static final String ACTION_CHARGER_CONNECTED = "CHARGER_CONNECTED";
    public static final String ACTION_CHARGER_DISCONNECTED = "CHARGER_DISCONNECTED";
    public static final String ACTION_HEADSET_PREPARING = "HEADSET_PREPARING";
    public static final String ACTION_STARTING_UPDATE = "HEADSET_PREPARED";
    public static final String ACTION_LAYER_SENT = "LAYER_SENT";
    public static final String ACTION_UPDATE_FINISHED = "UPDATE_FINISHED";
    public static final String ACTION_ERROR = "ERROR";
    /**
     * Carries the FirmwareLayer enum value of ACTION_LAYER_SENT broadcasts as a serializable
     * extra.
     */
    public static final String EXTRA_LAYER = "LOWER_LAYER";
    /**
     * Int extra of ACTION_ERROR holding one of the ERROR_ constants.
     */
    public static final String EXTRA_ERROR_CODE = "ERROR_CODE";

    private Context mContext;

    private FirmwareProvider mFirmwareProvider;

    /**
     * Last intent broadcast. requestUpdate resends it, and sendPercentageUpdate compares against
     * it to skip repeated percentages. It is null until the first broadcast.
     */
    private Intent mUpdateIntent = null;

    /**
     * Replaced by the listener whenever the headset reconnects, so boot mode checks made after a
     * reboot read the new connection's device.
     */
    private BladerunnerDevice mDevice;

    /**
     * While true, a disconnect reported by the service is treated as the announced reboot and
     * raises no error.
     */
    private boolean mExpectingDisconnect;

    private boolean mChargerConnected;
    private boolean mPreparing;
    private boolean mUpdating;
    private boolean mUpdateFailed;
    private boolean mHasUpdated;
    private boolean mChargerRegistered;
    private boolean mVoicePromptOnly;

    private Object mAwaitingResponseLock = new Object();
    /**
     * Shared by the update thread, which waits on it after a reboot, and the listener's connect
     * callback, which notifies it once the headset is back.
     */
    private Object mAwaitingConnectionLock = new Object();

    /**
     * Commands are written to the output stream and each response is read from the input stream in
     * strict request-then-response order, one read of up to 2048 bytes per response.
     */
    private InputStream mInputStream;
    private OutputStream mOutputStream;

    private BladeRunnerException mBladeRunnerException;

    /**
     * Code reported by handleException. It is reset to ERROR_GENERAL at each start and set by
     * checkDeviceStatus just before it throws.
     */
    private int mErrorCode;

    private NotificationManagerCompat mNotificationManager;
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Listens to updates regarding the target device we're trying to update
     */
    private JalbebexService.JalbebexServiceListener mTargetDeviceStatusListener = new JalbebexService.JalbebexServiceListener() {
        @Override
        public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
            // Swaps in the reconnected device before waking the waiting update thread, so that
            // thread sees the new boot mode.
            mDevice = device;
            ThreadHelper.notifyAllWaitingOn(mAwaitingConnectionLock);
        }

        @Override
        public void onBladerunnerDeviceDisconnected() {
            mChargerRegistered = false;
            // Unless a reboot was announced through setExpectingDisconnect, losing the headset
            // fails the update with ERROR_DEVICE_NOT_CONNECTED.
            if (!isExpectingDisconnect()) {
                sendError(ERROR_DEVICE_NOT_CONNECTED);
            }
        }
    };
    /**
     * Maximum data bytes per WriteDataCommand, set by negotiateBlockSize; it also sizes the read
     * buffer in sendFirmwareLayer.
     */
    private int mBlockSize = DEFAULT_MAX_BLOCK_SIZE;
    private int mAlignment = DEFAULT_ALIGNMENT;
    private int mCurrentTimeoutTimerId = 0;

    public static final int CONNECTION_TIMEOUT = 30000;

    /**
     * Codes sent in EXTRA_ERROR_CODE. checkDeviceStatus raises the two battery codes, and the
     * disconnect callback or handleException raise ERROR_DEVICE_NOT_CONNECTED.
     */
    public static final int ERROR_GENERAL = 0;
    public static final int ERROR_INSUFFICIENT_HEADSET_BATTERY_LEVEL = 1;
    public static final int ERROR_INSUFFICIENT_PHONE_BATTERY_LEVEL = 2;
    public static final int ERROR_FIRMWARE_VERSION_MISMATCH = 3;
    public static final int ERROR_HARDWARE_COMPATIBILITY_VERSION_MISMATCH = 4;
    public static final int ERROR_DEVICE_NOT_CONNECTED = 5;

    /**
     * Source-only retention: the annotation is discarded at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }

    /**
     * Constructor
     *
     * @param service      The service whose device events are listened to
     * @param device       The currently connected device
     * @param inputStream  The stream the headset's responses are read from
     * @param outputStream The stream commands are written to
     */
    FirmwareUpdater(JalbebexService service, BladerunnerDevice device, InputStream inputStream,
                    OutputStream outputStream) {
        // The application context is used for the battery query, firmware loading, the
        // notification manager and each LocalBroadcastManager lookup.
        mContext = service.getApplicationContext();
        // Registering here means reconnect and disconnect events reach this updater from
        // construction on.
        service.registerServiceListener(mTargetDeviceStatusListener);
        mDevice = device;
        mInputStream = inputStream;
        mOutputStream = outputStream;
        // Set up notification manager
        mNotificationManager = NotificationManagerCompat.from(mContext);
        mNotificationBuilder = new NotificationCompat.Builder(mContext);
        // And firmware provider to get the layers
        mFirmwareProvider = new FirmwareProvider(mContext, Consts.FIRMWARE_LOWER_LAYER, Consts.FIRMWARE_UPPER_LAYER);
        // get the layers
        mFirmwareProvider.initialize();
        // Initialize the fwUp state values
        initialize();
    }

    /**
     * Clears all eight state flags, so hasAttemptedToUpdate returns false afterwards; mErrorCode
     * and mUpdateIntent are left unchanged.
     */
    private void initialize() {
        mChargerConnected = false;
        mPreparing = false;
        mUpdating = false;
        mUpdateFailed = false;
        mHasUpdated = false;
        mChargerRegistered = false;
        setExpectingDisconnect(false);
        mVoicePromptOnly = false;
    }

    public String getFirmwareVersion() {
        return mFirmwareProvider.getFirmwareVersion();
    }

    public String getFirmwareVersionNumber() {
        String firmwareVersion = getFirmwareVersion();
        // Derives the number from the string returned by getFirmwareVersion.
        return FirmwareProvider.extractVersionNumber(firmwareVersion);
    }

    private void startForegroundNotification() {
        // Setting mUpdating makes later start calls fail with ERROR_GENERAL until the update ends
        // or fails.
        mUpdating = true;
    }

    /**
     * <p>
     * Checks the device status and negotiates the block size on a background thread.
     * </p>
     */
    public void prepareForFirmwareUpdate() {
        Utils.log("Preparing for firmware update.");
        // mPreparing blocks both start methods until the background check finishes; sendError also
        // clears it on failure.
        mPreparing = true;
        mUpdateFailed = false;
        mHasUpdated = false;
        mErrorCode = ERROR_GENERAL;

        // Prepare the headset for updating...
        Thread prepareThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the battery checks, then block size negotiation; any failure skips the
                    // rest and goes to handleException.
                    checkDeviceStatusExtended();
                    mPreparing = false;

                    // If already in upgrade mode, keep the current state, otherwise reset it
                    if (mDevice.getActiveBootMode() == SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE
                            .getValue()) {
                        Utils.log("Headset is already in upgrade mode. Continuing update...");
                    } else {
                        initialize();
                    }
                } catch (UpdateException | IOException e) {
                    // handleException broadcasts ACTION_ERROR through sendError, which also clears
                    // mPreparing.
                    handleException();
                }
            }
        });
        prepareThread.start();
    }

    /**
     * Prepares the headset for the firmware update and sets the headset in wireless mode.
     *
     * @param voicePromptResourceId The voicePrompt firmware resource
     */
    public void startFirmwareUpdate(final int voicePromptResourceId) {
        Utils.log("Starting firmware update.");

        // The voice prompt layer is loaded before the busy checks, so it is loaded even when the
        // call is then rejected.
        mFirmwareProvider.loadVoicePrompt(mContext, voicePromptResourceId);
        mFirmwareProvider.initializeVoicePromptLayer();

        mUpdateFailed = false;
        mVoicePromptOnly = false;
        mErrorCode = ERROR_GENERAL;

        // A rejected start only broadcasts ERROR_GENERAL and starts no thread.
        if (mPreparing) {
            Utils.log("Headset is still preparing.");
            sendError(ERROR_GENERAL);
        } else if (mUpdating) {
            Utils.log("Headset is already upgrading.");
            sendError(ERROR_GENERAL);
        } else {
            // mUpdating is set on the calling thread before the worker starts, so a second call
            // made right away is rejected.
            startForegroundNotification();
            sendStartingUpdate();

            Thread updateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Check if already in wireless upgrade mode
                        if (mDevice.getActiveBootMode() == SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE
                                        .getValue()) {
                            Utils.log("In wireless upgrade mode, should send firmware now");
                        } else {
                            // Set headset in wireless transfer mode
                            SetBootModeCommand command = new SetBootModeCommand();
                            command.setBootMode(SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE.getValue());
                            mOutputStream.write(command.toByteArray());
                            byte[] responseBuffer = new byte[2048];
                            int length = mInputStream.read(responseBuffer);
                            // Each command is followed by one read of its response, and only the
                            // bytes actually read are passed to CommandEnum.resolve.
                            CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

                            RebootCommand rebootCommand = new RebootCommand();
                            mOutputStream.write(rebootCommand.toByteArray());
                            length = mInputStream.read(responseBuffer);
                            CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

                            // The flag is raised before the session is closed, so the disconnect
                            // caused by the reboot does not trigger ERROR_DEVICE_NOT_CONNECTED.
                            setExpectingDisconnect(true);

                            CloseSessionCommand closeSessionCommand = new CloseSessionCommand();
                            mOutputStream.write(closeSessionCommand.toByteArray());

                            Utils.log("Rebooting to wireless upgrade mode");
                            // Wait on connection
                            ThreadHelper.waitOn(mAwaitingConnectionLock);
                            // mDevice now holds the reconnected device set by the listener. If it
                            // did not come back in upgrade mode, handleException reports
                            // mErrorCode, which this path leaves at ERROR_GENERAL.
                            if (mDevice.getActiveBootMode() == SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE
                                    .getValue()) {
                                Utils.log("Now in wireless upgrade mode, send firmware");
                            } else {
                                Utils.log("Not in wireless upgrade mode :(");
                                throw new UpdateException();
                            }
                        }
                        // Both branches reach this point with the headset in upgrade mode;
                        // sendFirmware streams the three layers.
                        sendFirmware();
                    } catch (UpdateException | IOException e) {
                        // mUpdating is cleared here only on failure; on success sendUpdateComplete
                        // clears it.
                        mUpdating = false;
                        handleException();
                    }

                }
            });
            updateThread.start();
        }
    }

    /**
     * <p>
     * This method starts the voice prompt update procedure.
     * </p>
     *
     * @param voicePromptResourceId The voicePrompt firmware resource
     */
    public void startVoicePromptUpdate(final int voicePromptResourceId) {
        Utils.log("Starting voice prompt update.");

        mFirmwareProvider.loadVoicePrompt(mContext, voicePromptResourceId);
        mFirmwareProvider.initializeVoicePromptLayer();

        mUpdateFailed = false;
        // mVoicePromptOnly marks this attempt as a single-layer update.
        mVoicePromptOnly = true;
        mErrorCode = ERROR_GENERAL;

        if (mPreparing) {
            Utils.log("Headset is still preparing.");
            sendError(ERROR_GENERAL);
        } else if (mUpdating) {
            Utils.log("Headset is already upgrading.");
            sendError(ERROR_GENERAL);
        } else {
            startForegroundNotification();
            sendStartingUpdate();

            Thread updateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Check and negotiate block size again
                        checkDeviceStatus();
                        negotiateBlockSize();
                        // Send only voice prompt firmware without rebooting
                        Utils.log("Send firmware layer");
                        // This layer is sent without a reboot. sendFirmwareLayer broadcasts
                        // ACTION_LAYER_SENT for it after validation, and its progress is reported
                        // unscaled.
                        sendFirmwareLayer(FirmwareProvider.FirmwareLayer.VOICE_PROMPT_ONLY_LAYER);
                        sendUpdateComplete(true);

                    } catch (UpdateException e) {
                        Utils.log("Update failed.");
                        mUpdating = false;
                        handleException();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mUpdating = false;
                        handleException();
                    }
                }
            });
            updateThread.start();
        }
    }

    public void stopFirmwareUpdateService() {
        // Cancels the notification with NOTIFICATION_ID; it does not stop a running update thread.
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    public boolean isUpdating() {
        return mUpdating;
    }

    public boolean hasSuccessfullyUpdated() {
        return mHasUpdated;
    }

    public boolean hasAttemptedToUpdate() {
        // Stays true once an attempt has started, whether it is running, failed or finished, until
        // initialize clears the flags.
        return mUpdating || mUpdateFailed || mHasUpdated;
    }

    public void checkDeviceStatus() throws UpdateException {
        // Check phone battery level
        if (GeneralHelper.getBatteryLevel(mContext) < 10F) {
            Utils.log("The phone's battery level is too low.");
            mErrorCode = ERROR_INSUFFICIENT_PHONE_BATTERY_LEVEL;
            throw new UpdateException(mErrorCode);
        }
        // Check headset battery level
        if (mDevice.getActiveBootMode() == SetBootModeCommand.BootMode.FUNCTIONAL_MODE.getValue()) {
            try {
                // Create a buffer for the response
                byte[] buffer = new byte[2048];
                BatteryInfoRequest command = new BatteryInfoRequest();
                mOutputStream.write(command.toByteArray());
                int length = mInputStream.read(buffer);
                BatteryInfoResponse response = new BatteryInfoResponse(0, Arrays.copyOf(buffer, length));

                double numLevels = response.getNumLevels();
                // Converts the level to a percentage of the headset's level count: level 1 of 5
                // gives 1 / 0.05 = 20, which is below 25 and fails, while level 2 of 5 gives 40
                // and passes.
                double batteryPercentage = response.getLevel() / (numLevels / 100.0);
                if (batteryPercentage < 25) {
                    Utils.log(String.format("The headset's battery level is too low. (%1$d : %2$d)", response.getLevel(), response.getNumLevels()));
                    mErrorCode = ERROR_INSUFFICIENT_HEADSET_BATTERY_LEVEL;
                    // UpdateException is not an IOException, so it leaves the method with its
                    // battery code rather than being replaced by the generic one below.
                    throw new UpdateException(mErrorCode);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure during the query becomes a generic UpdateException, and
                // mErrorCode keeps its earlier value.
                throw new UpdateException();
            }
        }
        Utils.log("Device status OK.");
    }

    private void checkDeviceStatusExtended() throws UpdateException, IOException {
        checkDeviceStatus();
        negotiateBlockSize();
    }

    private void negotiateBlockSize() throws UpdateException, IOException {
        Utils.log("Going to negotiate block size.");
        byte[] responseBuffer = new byte[2048];
        GetBlockSizeRequest command = new GetBlockSizeRequest();
        mOutputStream.write(command.toByteArray());
        // The whole response is expected in one read, and the copy hands the parser only the bytes
        // read.
        int length = mInputStream.read(responseBuffer);
        GetBlockSizeResponse  response = new GetBlockSizeResponse(0, Arrays.copyOf(responseBuffer, length));
        mBlockSize = response.getMaximumBlockSize();
        // Caps the headset's maximum: a proposal of 1680 becomes 1008, while 336 is kept.
        if (mBlockSize > DEFAULT_MAX_BLOCK_SIZE && LIMIT_MAX_BLOCK_SIZE) {
            mBlockSize = DEFAULT_MAX_BLOCK_SIZE;
        }
        mAlignment = response.getAlignment();
        Utils.log("Received block size proposal: " + mBlockSize + ", alignment: " + mAlignment);
    }

    public void onChargerConnected(boolean connected) {
        Utils.log("Charger state changed [connected: " + connected + ", was: " + mChargerConnected + "]");
        // Broadcasts only on a change of state; sendChargerConnected records the new value, so a
        // repeated report is ignored.
        if (mChargerConnected != connected) {
            sendChargerConnected(connected);
        }
    }

    private void sendFirmware() throws UpdateException, IOException {
        mFirmwareProvider.initialize();

        // After the lower layer is validated the headset reboots, so the disconnect is marked as
        // expected before waiting for it to reconnect.
        sendFirmwareLayer(FirmwareProvider.FirmwareLayer.LOWER_LAYER);
        setExpectingDisconnect(true);

        // Wait on connection
        ThreadHelper.waitOn(mAwaitingConnectionLock);
        Utils.log("Headset rebooted, will send next layer.");
        // Disconnects after this point count as errors again.
        setExpectingDisconnect(false);
        // A failure recorded during the wait stops the update with ERROR_GENERAL instead of
        // sending the remaining layers.
        if (mUpdateFailed) {
            sendError(ERROR_GENERAL);
        } else {
            // The rebooted headset is asked for its block size again. The upper layer then
            // validates without a reboot, the voice prompt layer ends with a reboot, and
            // completion is broadcast.
            negotiateBlockSize();
            sendFirmwareLayer(FirmwareProvider.FirmwareLayer.UPPER_LAYER);

            sendFirmwareLayer(FirmwareProvider.FirmwareLayer.VOICE_PROMPT_LAYER);

            sendUpdateComplete(false);
        }
    }

    /**
     * Sends a single firmware layer to the headset and validates it.
     *
     * @throws UpdateException
     * @throws IOException
     */
    private void sendFirmwareLayer(FirmwareProvider.FirmwareLayer layer)
            throws UpdateException, IOException {
        Utils.log("Going to send " + layer.toString());
        // The byte array must contain the word filter plugin header

        // Send Prepare for Image
        byte[] partHeader = mFirmwareProvider.getHeader(layer);
        // Without a header the layer cannot be prepared or addressed, so the update fails with
        // ERROR_GENERAL.
        if (partHeader == null) {
            throw new UpdateException();
        }
        // Bytes 40 to 43 of the header give the destination of the first block and are read later
        // as a little-endian int.
        byte[] startAddress = Arrays.copyOfRange(partHeader, 40, 44);
        PrepareForImageCommand prepareCommand = new PrepareForImageCommand();
        // PrepareForImageCommand carries the whole header, and its response is read before any
        // data is sent.
        byte[] byteCommand = prepareCommand.setWFPHeader(partHeader).toByteArray();
        byte[] responseBuffer = new byte[2048];
        mOutputStream.write(byteCommand);
        int length = mInputStream.read(responseBuffer);
        CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

        // Number of bytes sent so far
        int counter = 0;

        InputStream inputStream = mFirmwareProvider.getInputStream(layer);
        if (inputStream == null) {
            Utils.log("InputStream of firmware layer is null");
            throw new UpdateException();
        }
        try {
            // available() is taken as the layer size, and the loop stops once that many bytes have
            // been sent.
            int firmwareSize = inputStream.available();
            Utils.log("Stream available: " + inputStream.available());
            // Little-endian order: header bytes 00 10 00 00 give 4096.
            long startAddressInt = ByteBuffer.wrap(startAddress).order(ByteOrder.LITTLE_ENDIAN).getInt();
            Utils.log("Start address long: " + startAddressInt);
            // Each block is sent at the length actually read, at most mBlockSize.
            byte[] firmwareBuffer = new byte[mBlockSize];
            // For example, when each read fills the buffer, a 2500-byte layer with a 1008-byte
            // block size goes out as 1008, 1008 and 484 bytes at start, start+1008 and start+2016,
            // reporting 40, 80 and 100 percent.
            while (counter < firmwareSize) {
                // Read data from the InputStream
                int read = inputStream.read(firmwareBuffer);
                // read returns -1 at the end of the stream, and counting that would move the
                // counter backwards, so an early end is turned into the IOException caught below.
                if (read < 0) {
                    throw new IOException("Unexpected end of firmware layer");
                }
                // Prepare command to write the data block
                WriteDataCommand writeCommand = new WriteDataCommand();
                // Position in the partition to write the data block
                writeCommand.setDestinationAddress(startAddressInt);
                // Data block to write to the partition
                writeCommand.setDataBlock(Arrays.copyOf(firmwareBuffer, read));
                // Send the command to the headset
                mOutputStream.write(writeCommand.toByteArray());
                length = mInputStream.read(responseBuffer);
                // Each block waits for its own response before the next is written.
                CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

                // Update status and counter
                counter += read;
                // The destination advances by the bytes actually sent, keeping blocks contiguous.
                startAddressInt += read;

                // Send percentage update, don't send 100% yet, as there is more to do
                double per = ((double) counter) / firmwareSize * 100;
                sendPercentageUpdate((int) per, layer);
                // Check where we are
                Utils.log("Sending: " + counter + " of: " + firmwareSize);
            }
        } catch (IOException e) {
            Utils.log("I/O exception.", e);
            mUpdateFailed = true;
            throw new UpdateException();
        }

        // Validate the downloaded image
        Utils.log("Layer sent, going to validate it now.");
        ValidateImageCommand validateCommand = new ValidateImageCommand();
        mOutputStream.write(validateCommand.toByteArray());
        length = mInputStream.read(responseBuffer);
        CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

        // if updating the upper layer or the voiceprompt layer, no reboot is needed
        if (layer == FirmwareProvider.FirmwareLayer.UPPER_LAYER
                || layer == FirmwareProvider.FirmwareLayer.VOICE_PROMPT_ONLY_LAYER) {
            mUpdateFailed = false;
            sendLayerSent(layer);
        } else {
            RebootCommand rebootCommand = new RebootCommand();
            mOutputStream.write(rebootCommand.toByteArray());
            // The reboot response is read but not resolved; only the close-session response goes
            // through CommandEnum.resolve.
            mInputStream.read(responseBuffer);
            CloseSessionCommand closeSessionCommand = new CloseSessionCommand();
            mOutputStream.write(closeSessionCommand.toByteArray());
            length = mInputStream.read(responseBuffer);
            CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));
        }
    }

    private void waitAndThrowExceptionIfNeeded() throws UpdateException {
        // Waits on mAwaitingResponseLock, then turns a recorded failure into an UpdateException.
        ThreadHelper.waitOn(mAwaitingResponseLock);
        if (mUpdateFailed) {
            throw new UpdateException();
        }
    }

    public void requestUpdate() {
        // Resends the most recent status broadcast, whatever its action; it does nothing before
        // the first one.
        if (mUpdateIntent != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
            manager.sendBroadcast(mUpdateIntent);
        }
    }

    private void sendPercentageUpdate(int percentage, FirmwareProvider.FirmwareLayer layer) {
        Utils.log("Percentage: " + percentage + " for " + layer.toString());
        // A raw 100 becomes 99, and anything higher is capped at 100.
        switch (percentage) {
            case 100:
                percentage -= 1;
                break;
            default:
                if (percentage > 100) percentage = 100;
                break;
        }
        // Each layer maps to its own share of the total. A lower-layer 99 gives 49, an upper-layer
        // 99 gives (int)(99 / 3.333) + 50 = 79, and a voice prompt 99 gives 19 + 80 = 99; the
        // voice-prompt-only layer keeps its raw value.
        switch (layer) {
            case LOWER_LAYER:
                percentage /= 2;
                break;
            case UPPER_LAYER:
                percentage = (int) (percentage / 3.333) + 50;
                break;
            case VOICE_PROMPT_LAYER:
                percentage = (percentage / 5) + 80;
                break;
            default:
                break;
        }
        // Broadcasts only when the value differs from the last progress broadcast, so blocks
        // sharing a whole percentage send one intent; any other broadcast in between makes the
        // next value go out.
        if (mUpdateIntent == null || (!mUpdateIntent.getAction().equals(ACTION_PROGRESS_UPDATE) ||
                mUpdateIntent.getIntExtra(EXTRA_PERCENTAGE, -1) != percentage)) {
            mUpdateIntent = new Intent();
            mUpdateIntent.setAction(ACTION_PROGRESS_UPDATE);
            mUpdateIntent.putExtra(EXTRA_PERCENTAGE, percentage);

            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
            manager.sendBroadcast(mUpdateIntent);
        }
    }

    private void sendChargerConnected(boolean connected) {
        // Records the new state so onChargerConnected can ignore repeats.
        mChargerConnected = connected;
        Utils.log("The charger has been " + (connected ? "connected." : "disconnected."));
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(connected ? ACTION_CHARGER_CONNECTED : ACTION_CHARGER_DISCONNECTED);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        manager.sendBroadcast(mUpdateIntent);
    }

    private void sendStartingUpdate() {
        Utils.log("The headset has been prepared to start the firmware update procedure.");
        // Clears mPreparing and announces the start; this runs on the caller's thread before the
        // worker starts.
        mPreparing = false;
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_STARTING_UPDATE);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        manager.sendBroadcast(mUpdateIntent);
    }

    private void sendLayerSent(FirmwareProvider.FirmwareLayer layer) {
        Utils.log("The " + layer.toString() + " layer has been sent.");
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_LAYER_SENT);
        mUpdateIntent.putExtra(EXTRA_LAYER, layer);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        manager.sendBroadcast(mUpdateIntent);
    }

    private void sendUpdateComplete(boolean voicePromptOnly) {
        Utils.log("The upgrade has been completed.");
        // Sets the finished state read by isUpdating and hasSuccessfullyUpdated; the
        // voicePromptOnly argument does not change the broadcast.
        mUpdating = false;
        mUpdateFailed = false;
        mHasUpdated = true;
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_UPDATE_FINISHED);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        manager.sendBroadcast(mUpdateIntent);
    }

    private void handleException() {
        // A stored DisconnectedException takes priority over mErrorCode.
        if (mBladeRunnerException instanceof DisconnectedException)
            sendError(ERROR_DEVICE_NOT_CONNECTED);
        else
            sendError(mErrorCode);
    }

    private void sendError(int errorCode) {
        Utils.log("Sending error code: " + errorCode);
        // Failure reports end here: it clears mPreparing and sets mUpdateFailed but leaves
        // mUpdating unchanged for the caller.
        mPreparing = false;
        mUpdateFailed = true;
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_ERROR);
        mUpdateIntent.putExtra(EXTRA_ERROR_CODE, errorCode);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        manager.sendBroadcast(mUpdateIntent);
    }

    private void setExpectingDisconnect(boolean expecting) {
        Utils.log("Expecting to disconnect: " + expecting);
        // Written by the update threads around reboots and read by the disconnect callback.
        mExpectingDisconnect = expecting;
    }

    private boolean isExpectingDisconnect() {
        return mExpectingDisconnect;
    }

    /**
     * Checked exception carrying an ERROR_ code. As an inner class it is created from an updater
     * instance, and the no-argument form uses ERROR_GENERAL.
     */
    public class UpdateException extends Exception {
        private int mErrorCode;

        public UpdateException() {
            this(ERROR_GENERAL);
        }

        UpdateException(int errorCode) {
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

    }

}
