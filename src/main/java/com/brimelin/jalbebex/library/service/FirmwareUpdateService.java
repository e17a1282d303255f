package com.brimelin.jalbebex.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.IntDef;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Consts;
import com.brimelin.jalbebex.library.FirmwareProvider;
import com.brimelin.jalbebex.library.FirmwareProvider.FirmwareLayer;
import com.brimelin.jalbebex.library.GeneralHelper;
import com.brimelin.jalbebex.library.ThreadHelper;
import com.brimelin.jalbebex.library.Utils;
import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.DisconnectedException;
import com.brimelin.jalbebex.library.protocol.MessageType;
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
 * Bound service that prepares the headset, switches it into wireless upgrade mode and streams
 * firmware layers to it, reporting every state change as a local broadcast.
 */
public class FirmwareUpdateService extends Service {

    public static final String TAG = FirmwareUpdateService.class.getSimpleName();

    // Actions
    public static final String ACTION_CHARGER_CONNECTED = "CHARGER_CONNECTED";
    public static final String ACTION_CHARGER_DISCONNECTED = "CHARGER_DISCONNECTED";
    public static final String ACTION_HEADSET_PREPARING = "HEADSET_PREPARING";
    /**
     * Receivers match on the string value, which differs from the constant name.
     */
    public static final String ACTION_STARTING_UPDATE = "HEADSET_PREPARED";
    public static final String ACTION_LAYER_SENT = "LAYER_SENT";
    public static final String ACTION_PROGRESS_UPDATE = "PROGRESS_UPDATE";
    public static final String ACTION_UPDATE_FINISHED = "UPDATE_FINISHED";
    public static final String ACTION_ERROR = "ERROR";

    // Extras
    public static final String EXTRA_LAYER = "LOWER_LAYER";
    public static final String EXTRA_PERCENTAGE = "PERCENTAGE";
    public static final String EXTRA_ERROR_CODE = "ERROR_CODE";

    // Block sizes
    public static final int DEFAULT_MAX_BLOCK_SIZE = 1008;
    /**
     * The block sizes are multiples of 336: 1008 is 3 × 336 and 1680 is 5 × 336.
     */
    public static final int BLOCK_SIZE_1DH5 = 336;
    public static final int BLOCK_SIZE_3DH5 = 1008;
    public static final int BLOCK_SIZE_5DH5 = 1680;

    // Other defaults
    public static final int DEFAULT_ALIGNMENT = 8;
    public static final int CONNECTION_TIMEOUT = 30000;
    public static final boolean LIMIT_MAX_BLOCK_SIZE = true;

    /**
     * The binder hands out this service instance directly, so it is only usable by clients in the
     * same process.
     */
    private final IBinder mBinder = new FirmwareUpdateServiceBinder();
    public class FirmwareUpdateServiceBinder extends Binder {
        public FirmwareUpdateService getService() {
            return FirmwareUpdateService.this;
        }
    }

    private boolean        mPreparing;
    private boolean        mChargerConnected;
    private boolean        mChargerRegistered;
    private boolean        mUpdating;
    private boolean        mUpdateFailed;
    private boolean        mHasUpdated;
    private boolean        mVoicePromptOnly;
    private boolean        mExpectingDisconnect;
    private int            mErrorCode;
    /**
     * Holds the last broadcast intent so requestUpdate() can replay it; null until the first event
     * is sent.
     */
    private Intent         mUpdateIntent = null;

    private BladerunnerDevice mDevice;
    private FirmwareProvider  mFirmwareProvider;
    private BladeRunnerException mBladeRunnerException;

    private InputStream  mInputStream;
    private OutputStream mOutputStream;

    private int mBlockSize = DEFAULT_MAX_BLOCK_SIZE;
    private int mAlignment = DEFAULT_ALIGNMENT;
    private int mCurrentTimeoutTimerId = 0;

    private Object mAwaitingResponseLock   = new Object();
    /**
     * Threads waiting on this lock are woken by the listener's onConnected().
     */
    private Object mAwaitingConnectionLock = new Object();

    // Variables used for the foreground notification
    private static final int NOTIFICATION_ID = 1;
    private NotificationManagerCompat mNotificationManager;
    private NotificationCompat.Builder mNotificationBuilder;


    /**
     * Simple class to wrap exceptions during firmware update.
     */
    public class UpdateException extends Exception {

        /**
         * Defaults to 0, which equals ERROR_GENERAL.
         */
        private int mErrorCode;

        public UpdateException() {
            this(0);
        }

        UpdateException(int errorCode) {
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * Receiver for various events on the target device.
     */
    private TargetDeviceStatusListener mTargetDeviceStatusListener = new TargetDeviceStatusListener() {

        @Override
        public void onConnected() {
            // Wakes every thread blocked on the connection lock; nothing is done if none is
            // waiting.
            ThreadHelper.notifyAllWaitingOn(mAwaitingConnectionLock);
        }

        @Override
        public void onDisconnected(boolean failureWhenConnecting, boolean requestedByUser) {
            // The charger registration is dropped on every disconnect, expected or not.
            mChargerRegistered = false;
            // If this was a disconnect triggered by ourselves, we don't send an error event.
            if (!isExpectingDisconnect()) {
                sendError(ERROR_DEVICE_NOT_CONNECTED);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize.
        initialize();

        // Initialize notification manager.
        mNotificationManager = NotificationManagerCompat.from(this);
        mNotificationBuilder = new NotificationCompat.Builder(this);

        // Initialize firmware provider.
        mFirmwareProvider = new FirmwareProvider(this, Consts.FIRMWARE_LOWER_LAYER, Consts.FIRMWARE_UPPER_LAYER);
        mFirmwareProvider.initialize();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: the system may recreate the service with a null intent, which is ignored here.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Initialize flags and properties.
     */
    private void initialize() {
        mChargerConnected   = false;
        mPreparing          = false;
        mUpdating           = false;
        mUpdateFailed       = false;
        mHasUpdated         = false;
        mChargerRegistered  = false;
        setExpectingDisconnect(false);
        mVoicePromptOnly    = false;
    }

    /**
     * Get the currently saved firmware version string.
     * @return <String> version
     */
    public String getFirmwareVersion() {
        return mFirmwareProvider.getFirmwareVersion();
    }

    /**
     * Get the currently saved firmware version number.
     * @return <String> number
     */
    public String getFirmwareVersionNumber() {
        String firmwareVersion = getFirmwareVersion();
        return FirmwareProvider.extractVersionNumber(firmwareVersion);
    }

    /**
     * Mark the service as updating.
     */
    private void startForegroundNotification() {
        // Only sets the updating flag; no notification is posted here.
        mUpdating = true;
    }

    /**
     * Prepare for firmware update: check the device status and negotiate the block size.
     */
    public void prepareForFirmwareUpdate() {
        Utils.log("Preparing for firmware update.");

        mPreparing = true;
        mUpdateFailed = false;
        mHasUpdated = false;
        // Defaults to a general error so handleException() reports ERROR_GENERAL unless a status
        // check stored a more specific code.
        mErrorCode = ERROR_GENERAL;

        final Thread prepareThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Throws before negotiating if a battery check fails, so no block size request
                    // is sent in that case.
                    checkDeviceStatusExtended();

                    // Cleared here only on success; on failure sendError() clears it instead.
                    mPreparing = false;

                    // In upgrade mode the state flags are kept; otherwise initialize() resets
                    // every flag, including mPreparing.
                    if ( mDevice.getActiveBootMode().intValue() == SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE.getValue()) {
                        Utils.log("Headset is already in upgrade mode. Continuing update...");
                    }
                    else {
                        initialize();
                    }
                }
                catch (UpdateException e) {
                    handleException();
                }
                catch (IOException e){
                    handleException();
                }
            }
        });

        prepareThread.start();
    }

    /**
     * Start the firmware update by putting the headset in upgrade mode and rebooting it.
     * @param voicePromptResourceId
     */
    public void startFirmwareUpdate(int voicePromptResourceId) {
        Utils.log("Starting firmware update.");

        // Load the voice prompt to be sent later on.
        mFirmwareProvider.loadVoicePrompt(this, voicePromptResourceId);
        mFirmwareProvider.initializeVoicePromptLayer();

        // Reset update status.
        mUpdateFailed   = false;
        mVoicePromptOnly = false;
        mErrorCode = ERROR_GENERAL;

        // Do not start upgrading at this point, but send failed if upgrading is already in progress.
        if (mPreparing) {
            Utils.log("Headset is still preparing.");
            sendError(ERROR_GENERAL);
        }
        else if (mUpdating) {
            Utils.log("Headset is already upgrading.");
            sendError(ERROR_GENERAL);
        }

        // Start updating
        else {
            // Also clears mPreparing, and it is broadcast before the background thread touches the
            // headset.
            sendStartingUpdate();

            Thread updateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                   try {
                       // Already in upgrade mode: no boot mode or reboot command is sent, the
                       // firmware layers are sent instead.
                       if ( mDevice.getActiveBootMode().intValue() == SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE.getValue())  {
                           startForegroundNotification();
                           sendFirmware();
                       } else {
                           SetBootModeCommand setBootModeCommand = new SetBootModeCommand();
                           setBootModeCommand.setBootMode(SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE.getValue());
                           mOutputStream.write(setBootModeCommand.toByteArray());
                           byte[] responseBuffer = new byte[2048];
                           // Each write is followed by one read so the next command is only sent
                           // after the headset answered; the reply contents are not inspected.
                           mInputStream.read(responseBuffer);
                           RebootCommand rebootCommand = new RebootCommand();
                           mOutputStream.write(rebootCommand.toByteArray());
                           mInputStream.read(responseBuffer);
                       }

                   } catch (UpdateException e) {
                        handleException();
                   } catch (IOException e) {
                        handleException();
                   }

                }

            });

            updateThread.start();
        }

    }

    /**
     * Sends only the voice-prompt-only layer, without the lower and upper firmware layers or a
     * reboot.
     */
    public void startVoicePromptUpdate(int voicePromptFirmwareResourceId) {
        Utils.log("Starting voice prompt update.");

        // Load the voice prompt to be sent later on.
        mFirmwareProvider.loadVoicePrompt(this, voicePromptFirmwareResourceId);
        mFirmwareProvider.initializeVoicePromptLayer();

        // Reset update status.
        mUpdateFailed   = false;
        mVoicePromptOnly = true;
        mErrorCode = ERROR_GENERAL;

        // Do not start upgrading at this point, but send failed if upgrading is already in progress.
        if (mPreparing) {
            Utils.log("Headset is still preparing.");
            sendError(ERROR_GENERAL);
        }
        else if (mUpdating) {
            Utils.log("Headset is already upgrading.");
            sendError(ERROR_GENERAL);
        }

        // Start updating
        else {
            startForegroundNotification();

            sendStartingUpdate();

            Thread updateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendFirmwareLayer(FirmwareLayer.VOICE_PROMPT_ONLY_LAYER);
                        // Clears mUpdating and marks the update as done.
                        sendUpdateComplete(true);
                    }
                    catch (UpdateException e){
                        Utils.log("Update failed.");
                        handleException();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handleException();

                    }

                }
            });

            updateThread.start();
        }
    }

    /**
     * Remove the service from the foreground and cancel its notification.
     */
    public void stopFirmwareUpdateService() {
            stopForeground(true);
            // Same id as NOTIFICATION_ID.
            mNotificationManager.cancel(1);
    }

    /**
     * Whether the service is currently updating.
     * @return boolean - true if updating
     */
    public boolean isUpdating() {
        return mUpdating;
    }

    /**
     * Whether the service has succesfully updated the firmware.
     * @return boolean - true if updating succeeded
     */
    public boolean hasSuccessfullyUpdated() {
        return mHasUpdated;
    }

    /**
     * Whether the service has started updating either successfully or not.
     */
    public boolean hasAttemptedToUpdate() {
        // True once an update is running, has failed or has finished; all three flags are reset by
        // initialize().
        return mUpdating || mUpdateFailed || mHasUpdated;
    }

    /**
     * Check if the firmware update is possible.
     * @throws UpdateException when a battery level is too low
     */
    public void checkDeviceStatus() throws UpdateException {
        // Check phones battery level.
        if (GeneralHelper.getBatteryLevel(this) < 10.0F) {
            Utils.log("The phone's battery level is too low.");
            mErrorCode = ERROR_INSUFFICIENT_PHONE_BATTERY_LEVEL;
            throw new UpdateException(mErrorCode);
        }

        // Check headsets battery level.
        if ( mDevice.getActiveBootMode().intValue() == SetBootModeCommand.BootMode.FUNCTIONAL_MODE.getValue()) {
            try {

            byte[] buffer = new byte[2048];

            mOutputStream.write(new BatteryInfoRequest().toByteArray());
            int length = mInputStream.read(buffer);
            BatteryInfoResponse response = new BatteryInfoResponse(0, Arrays.copyOf(buffer, length));
            response.getNumLevels();
            int level = response.getLevel().intValue();
            // Levels below 25, as reported by BatteryInfoResponse, abort the update with the
            // headset battery error code.
            if (level < 25) {
                Utils.log("The headset's battery level is too low.");
                mErrorCode = ERROR_INSUFFICIENT_HEADSET_BATTERY_LEVEL;
                throw new UpdateException(mErrorCode);
            }

            }
            catch (IOException e)
            {
                // An I/O failure while querying the battery is logged and fails the status check.
                e.printStackTrace();
                throw new UpdateException(mErrorCode);
            }
        }

        Utils.log("Device status OK.");
    }

    private void checkDeviceStatusExtended() throws UpdateException, IOException {
        checkDeviceStatus();
        // Negotiation must follow the status check so it reads the reply to its own request.
        negotiateBlockSize();
    }

    private void negotiateBlockSize() throws UpdateException , IOException{
        Utils.log("Going to negotiate block size.");
        byte[] responseBuffer = new byte[2048];

        mOutputStream.write(new GetBlockSizeRequest().toByteArray());

        int length = mInputStream.read(responseBuffer);

        GetBlockSizeResponse response = new GetBlockSizeResponse(0, Arrays.copyOf(responseBuffer, length));

        mBlockSize = response.getMaximumBlockSize();

        // Proposals above 1008 are capped: a headset proposing 1680 gets 1008, while 336 is kept
        // as is.
        if (mBlockSize > DEFAULT_MAX_BLOCK_SIZE) {
            mBlockSize = DEFAULT_MAX_BLOCK_SIZE;
        }

        // The alignment is taken from the response as is.
        mAlignment = response.getAlignment();

        Utils.log("Received block size proposal: " + mBlockSize + ", alignment: " + mAlignment);
    }

    /**
     * Handle changes in charger state
     * @param connected
     */
    public void onChargerConnected(boolean connected) {
        Utils.log("Charger state changed [connected: " + connected + ", was: " + mChargerConnected + "]");

        // Only send updates when the state wasn't the same as the previous state.
        if (mChargerConnected != connected){
            sendChargerConnected(connected);
        }

    }

    /**
     * Whole procedure to send both firmware layers to the target device.
     */
    private void sendFirmware() throws UpdateException , IOException{
        // Setup the firmware provider.
        mFirmwareProvider.initialize();

        // First send the lower layer, then the upper layer.
        sendFirmwareLayer(FirmwareLayer.LOWER_LAYER);

        // Wait for lower layer to be ready, there will be a reboot.
        setExpectingDisconnect(true);
        Utils.log("Headset rebooted, will send next layer.");
        setExpectingDisconnect(false);

        // Only continue when the update didn't fail.
        if (mUpdateFailed) {
            sendError(ERROR_GENERAL);
        }
        else {
            // Renegotiate the block size before sending the next layers.
            negotiateBlockSize();

            // Send the upper layer and the voice prompt.
            sendFirmwareLayer(FirmwareLayer.UPPER_LAYER);
            // The voice prompt layer always follows the upper layer, after the block size has been
            // renegotiated.
            sendFirmwareLayer(FirmwareLayer.VOICE_PROMPT_LAYER);

            // Everything went fine and the headset can reboot.
            sendUpdateComplete(false);
        }
    }

    /**
     * Sends a firmware layer to the headset.
     * @param layer
     */
    private void sendFirmwareLayer(final FirmwareLayer layer) throws UpdateException , IOException{
        Utils.log("Going to send " + layer.toString());
        // Start by preparing the layer.
        byte[] partHeader = mFirmwareProvider.getHeader(layer);

        if (partHeader == null) {
            throw new UpdateException();
        }

        // Start address found at offset 40, 4 bytes.
        byte[] startAddress = Arrays.copyOfRange(partHeader, 40, 44);

        // The header must hold at least 44 bytes for the start address read above.
        byte[] command = new PrepareForImageCommand().setWFPHeader(partHeader).toByteArray();

        int counter = 0;

        byte[] responseBuffer = new byte[2048];

        // The protocol is lock-step: every command written is followed by exactly one read of its
        // reply.
        mOutputStream.write(command);

        int length = mInputStream.read(responseBuffer);

        if (length < 0) {
            throw new IOException("End of stream");
        }

        CommandEnum response = CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

        // Get the InputStream of the current firmware layer.
        InputStream inputStream = mFirmwareProvider.getInputStream(layer);

        if (inputStream == null) {
            Utils.log("InputStream of firmware layer is null");
            throw new UpdateException();
        }

        try {
            // The bytes available on the layer stream are taken as the layer size.
            final int firmwareSize = inputStream.available();

            Utils.log("Stream available: " + inputStream.available());

            // The four header bytes are read little-endian as the first write address.
            long startAddressInt = ByteBuffer.wrap(startAddress).order(ByteOrder.LITTLE_ENDIAN).getInt();

            Utils.log("Start address long: " + startAddressInt);

            // Every WriteDataCommand carries up to mBlockSize bytes, and the address advances by
            // the bytes sent.
            byte[] firmwareBuffer = new byte[mBlockSize];

            // An empty layer (size 0) sends no blocks but is still validated.
            while (counter < firmwareSize)
            {
                int toRead = Math.min(mBlockSize, firmwareSize - counter);
                int read = 0;
                while (read < toRead) {
                    int n = inputStream.read(firmwareBuffer, read, toRead - read);
                    if (n < 0) {
                        throw new IOException("Unexpected end of firmware layer");
                    }
                    read += n;
                }

                WriteDataCommand writeDataCommand = new WriteDataCommand();

                writeDataCommand.setDestinationAddress(startAddressInt);

                writeDataCommand.setDataBlock(Arrays.copyOf(firmwareBuffer, toRead));

                mOutputStream.write(writeDataCommand.toByteArray());

                length = mInputStream.read(responseBuffer);

                CommandEnum writeDataResponse = CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

                if (MessageType.getMessageType(responseBuffer[5] & 0x0F) == MessageType.PERFORM_COMMAND_RESULT_EXCEPTION_TYPE) {
                    throw new UpdateException();
                }

                // With a size of 2500 and blocks of 1008, three writes run and counter goes 1008,
                // 2016, 2500.
                counter += toRead;

                startAddressInt += toRead;

                // Percentage of the layer sent so far: 1008 of 4032 gives 25, and the last block
                // gives 100.
                int update = (int) ((counter * 1.0 / firmwareSize) * 100);

                sendPercentageUpdate(update, layer);

                Utils.log("Sending: " + counter + " of: " + firmwareSize);
            }

        } catch (IOException e) {
            Utils.log("I/O exception.", e);
            mUpdateFailed = true;
            throw new UpdateException();
        }

        Utils.log("Layer sent, going to validate it now.");

        mOutputStream.write(new ValidateImageCommand().toByteArray());

        length = mInputStream.read(responseBuffer);

        CommandEnum validationResponse = CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));

        if (MessageType.getMessageType(responseBuffer[5] & 0x0F) == MessageType.PERFORM_COMMAND_RESULT_EXCEPTION_TYPE) {
            throw new UpdateException();
        }

        // Upper and voice-prompt-only layers end with a LAYER_SENT event and clear the failure
        // flag; lower and voice prompt layers instead close the session and get no event.
        if (layer == FirmwareLayer.UPPER_LAYER || layer == FirmwareLayer.VOICE_PROMPT_ONLY_LAYER)
        {
            mUpdateFailed = false;
            sendLayerSent(layer);
        }
        else {
        CloseSessionCommand closeSessionCommand = new CloseSessionCommand();
        mOutputStream.write(closeSessionCommand.toByteArray());


        length = mInputStream.read(responseBuffer);
        CommandEnum closeSessionResponse = CommandEnum.resolve(Arrays.copyOf(responseBuffer, length));
        }
    }

    /**
     * Blocks until the response lock is notified, then throws if a failure was recorded in the
     * meantime.
     */
    private void waitAndThrowExceptionIfNeeded() throws UpdateException {
        ThreadHelper.waitOn(mAwaitingResponseLock);

        if (mUpdateFailed) {
            throw new UpdateException();
        }
    }


    /**
     * Request the latest update progress.
     */
    public void requestUpdate() {
        // Replays the last event so a newly bound client can catch up; nothing is sent before the
        // first event.
        if (mUpdateIntent != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.sendBroadcast(mUpdateIntent);
        }
    }

    /**
     * Helper method to signal update status to the user through incrementally updating the progress.
     * @param percentage
     */
    private void sendPercentageUpdate(int percentage, FirmwareLayer layer) {
        Utils.log("Percentage: " + percentage + " for " + layer.toString());

        // Max of 99 because 100% means finished.
        if (percentage >= 100) {
            percentage = 99;
        }


        // Maps the 0 to 99 layer value onto the overall range: lower 99 becomes 49, upper 50 +
        // 99/3.333 = 79, voice prompt 80 + 99/5 = 99; the voice-prompt-only layer keeps its raw
        // value.
        switch (layer) {
            // Lower layer is from 0 to 50.
            case LOWER_LAYER:
                percentage = percentage / 2;
                break;
            // Upper layer from 50 to 80.
            case UPPER_LAYER:
                percentage = 50 + ((int)(percentage/3.333));
                break;
            // Voice prompt from 80 to 100.
            case VOICE_PROMPT_LAYER:
                percentage = 80 + (percentage/5);
                break;

            default:
                break;
        }

        // Only update through intents when the percentage has changed.
        // This reduces the CPU workload, i.e. processing and sending less intents.
        if (mUpdateIntent == null ||
            !mUpdateIntent.getAction().equals(ACTION_PROGRESS_UPDATE) ||
            mUpdateIntent.getIntExtra(EXTRA_PERCENTAGE, -1) != percentage) {
            // Send percentage update intent.
            mUpdateIntent = new Intent();
            // Any other event sent in between replaces mUpdateIntent, so the next progress value
            // is always broadcast.
            mUpdateIntent.setAction(ACTION_PROGRESS_UPDATE);
            mUpdateIntent.putExtra(EXTRA_PERCENTAGE, percentage);

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.sendBroadcast(mUpdateIntent);
        }
    }

    /**
     * Send intent with charger state.
     * @param connected
     */
    private void sendChargerConnected(boolean connected) {
        // Update to current state and log it.
        mChargerConnected = connected;
        Utils.log("The charger has been " + (connected?"connected.":"disconnected."));

        // Send charger state intent.
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(connected ? ACTION_CHARGER_CONNECTED : ACTION_CHARGER_DISCONNECTED);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(mUpdateIntent);
    }

    /**
     * Send intent with update start response.
     *
     * Used by startFirmwareUpdate()
     */
    private void sendStartingUpdate() {
        Utils.log("The headset has been prepared to start the firmware update procedure.");

        // Update to current state.
        mPreparing = false;

        // Send preparing intent.
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_STARTING_UPDATE);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(mUpdateIntent);
    }

    /**
     * Send intent with layer sent response.
     *
     * Used by sendFirmwareLayer(FirmwareLayer layer)
     */
    private void sendLayerSent(FirmwareLayer layer) {
        Utils.log("The " + layer.toString() + " layer has been sent.");

        // Send the layer sent event.
        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_LAYER_SENT);
        mUpdateIntent.putExtra(EXTRA_LAYER, layer);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(mUpdateIntent);
    }

    /**
     * Send intent with update complete response.
     *
     * Used by sendFirmware()
     */
    private void sendUpdateComplete(boolean voicePromptOnly) {
        Utils.log("The upgrade has been completed.");

        // Update to current state.
        mUpdating       = false;
        mUpdateFailed   = false;
        // mUpdating is cleared here, on success.
        mHasUpdated     = true;

        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_UPDATE_FINISHED);


        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(mUpdateIntent);

    }

    /**
     * Handle exceptions and send proper error codes.
     */
    private void handleException() {
        // A disconnect takes priority over any stored error code.
        if (mBladeRunnerException instanceof DisconnectedException) {
            sendError(ERROR_DEVICE_NOT_CONNECTED);
        }
        else {
            sendError(mErrorCode);
        }
    }

    /**
     * Send intent with general error code.
     * @param errorCode
     */
    private void sendError(@ErrorCode int errorCode) {
        Utils.log("Sending error code: " + errorCode);

        // Update to current state.
        mPreparing = false;
        // Sets the failure flag and clears mPreparing, but leaves mUpdating unchanged.
        mUpdateFailed = true;

        mUpdateIntent = new Intent();
        mUpdateIntent.setAction(ACTION_ERROR);
        mUpdateIntent.putExtra(EXTRA_ERROR_CODE, errorCode);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(mUpdateIntent);
    }

    /**
     * Set if we're expecting to disconnect, e.g. during a reboot.
     * @param expecting
     */
    private void setExpectingDisconnect(boolean expecting) {
        // The disconnect listener reads this flag to decide whether a disconnect becomes an error
        // event.
        Utils.log("Expecting to disconnect: " + expecting);
        mExpectingDisconnect = expecting;
    }

    /**
     * When true, this service should not interpret the disconnect event as an error, since we're
     * expecting a disconnect.
     */
    private boolean isExpectingDisconnect() {
        boolean isExpectingDisconnect = mExpectingDisconnect;
        return isExpectingDisconnect;
    }

    /**
     * Error codes when updating the firmware.
     */
    public static final int ERROR_GENERAL = 0;
    public static final int ERROR_INSUFFICIENT_HEADSET_BATTERY_LEVEL = 1;
    public static final int ERROR_INSUFFICIENT_PHONE_BATTERY_LEVEL = 2;
    public static final int ERROR_FIRMWARE_VERSION_MISMATCH = 3;
    public static final int ERROR_HARDWARE_COMPATIBILITY_VERSION_MISMATCH = 4;
    public static final int ERROR_DEVICE_NOT_CONNECTED = 5;

    /**
     * Source retention only: the annotation limits values for lint checks and has no runtime
     * effect.
     */
    @IntDef({ERROR_GENERAL, ERROR_INSUFFICIENT_HEADSET_BATTERY_LEVEL, ERROR_INSUFFICIENT_PHONE_BATTERY_LEVEL, ERROR_FIRMWARE_VERSION_MISMATCH, ERROR_HARDWARE_COMPATIBILITY_VERSION_MISMATCH, ERROR_DEVICE_NOT_CONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {}


}
