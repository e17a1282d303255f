/*
 * Decodes an event that reports changed calibration data for a service: two 16-bit identifiers
 * followed by a length-prefixed block of bytes. parse drops the eight-byte header and reads the
 * fields strictly in wire order: service ID, characteristic ID, data length, then data. Reordering
 * those reads would assign every field the wrong bytes. The byte-array constructor runs parse,
 * while the no-argument one leaves all three fields null for the chained setters to fill.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * ServiceCalibrationChangedEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Service ID and characteristic of service calibration  data changed and data available for retrieval
 */
public class ServiceCalibrationChangedEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = ServiceCalibrationChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SERVICE_CALIBRATION_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Parsed values are unsigned 16-bit, 0 to 65535; a setter can store any Integer, including
     * null.
     */
    private Integer mServiceID;
    private Integer mCharacteristic;
    /**
     * Held by reference: setCalibrationData keeps the caller's array and getCalibrationData hands
     * back the same array, not a copy.
     */
    private byte[] mCalibrationData;


    public ServiceCalibrationChangedEvent setServiceID(Integer serviceID) {
        this.mServiceID = serviceID; return this;
    }
    public Integer getServiceID() {
        return this.mServiceID;
    }
    public ServiceCalibrationChangedEvent setCharacteristic(Integer characteristic) {
        this.mCharacteristic = characteristic; return this;
    }
    public Integer getCharacteristic() {
        return this.mCharacteristic;
    }
    public ServiceCalibrationChangedEvent setCalibrationData(byte[] calibrationData) {
        this.mCalibrationData = calibrationData; return this;
    }
    public byte[] getCalibrationData() {
        return this.mCalibrationData;
    }

    /**
     * The identifier is the class constant from MESSAGE_ID, not a value read from the payload.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public ServiceCalibrationChangedEvent(byte[] message) {
        parse(message);
    }

    /**
     * Constructor
     */
    public ServiceCalibrationChangedEvent() {
    }

    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // Payload bytes 0 and 1, big-endian. Masking with 0xff keeps the result unsigned, so 0x80
        // 0x01 gives 32769 rather than a negative number; the int is then boxed into Integer.
        this.mServiceID = (int) ((byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff)); // (2 bytes) ServiceID
        this.mCharacteristic = (int) ((byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff)); // (2 bytes) Characteristic ID

        // Payload bytes 4 and 5 give the block size; for example, 0x00 0x03 allocates three bytes,
        // which are read next.
        final int mCalibrationDataLength = (byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff); // (2 bytes) Length of CalibrationData
        this.mCalibrationData = new byte[mCalibrationDataLength]; // (* bytes) Calibration Data
        // Bytes past the declared length are ignored. A short message throws
        // BufferUnderflowException inside this loop, after both IDs and the new array are already
        // stored.
        for (int i = 0; i < mCalibrationDataLength; i++) {
            this.mCalibrationData[i] = byteBuffer.get();
        }
    }
}
