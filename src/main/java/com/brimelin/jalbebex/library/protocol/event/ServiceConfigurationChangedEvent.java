/*
 * Decodes an event saying that a service's configuration changed, parsing a service ID, a
 * characteristic ID and a length-prefixed configuration block. parse skips the eight-byte header,
 * reads the two IDs as unsigned big-endian 16-bit values, then reads a 16-bit count and that many
 * bytes, always in that order. An empty-built instance keeps every field null until the chained
 * setters fill them; the byte-array constructor fills them through parse.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * ServiceConfigurationChangedEvent
 * <p/>
 * Bladerunner Type:   EVENT
 * <p/>
 * Notes:
 * Event indicates that a service's configuration has changed and that the host device needs to retrieve
 * new configuration data
 */
public class ServiceConfigurationChangedEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = ServiceConfigurationChangedEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.SERVICE_CONFIGURATION_CHANGED;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Each is in the range 0 to 65535 when it comes from parse; null before anything assigns it.
     */
    private Integer mServiceID;
    private Integer mCharacteristic;
    /**
     * The setter stores the caller's array and the getter returns it unchanged, so both sides
     * share one array.
     */
    private byte[] mConfigurationData;


    public ServiceConfigurationChangedEvent setServiceID(Integer serviceID) {
        this.mServiceID = serviceID; return this;
    }
    public Integer getServiceID() {
        return this.mServiceID;
    }
    public ServiceConfigurationChangedEvent setCharacteristic(Integer characteristic) {
        this.mCharacteristic = characteristic; return this;
    }
    public Integer getCharacteristic() {
        return this.mCharacteristic;
    }
    public ServiceConfigurationChangedEvent setConfigurationData(byte[] configurationData) {
        this.mConfigurationData = configurationData; return this;
    }
    public byte[] getConfigurationData() {
        return this.mConfigurationData;
    }

    /**
     * The static MESSAGE_ID decides this identifier, independent of the parsed content.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Constructor
     */
    public ServiceConfigurationChangedEvent(byte[] message) {
        parse(message);
    }

    /**
     * Constructor
     */
    public ServiceConfigurationChangedEvent() {
    }

    /**
     * Reads six fixed bytes and then a variable block, so a valid payload is at least 6 bytes
     * long.
     */
    @Override
    public void parse(byte[] message) {
        final int start = 8; // message header size
        final ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The high byte comes first: bytes 0x00 0x2A give 42, and 0xFF 0xFF gives 65535 because
        // the masks drop the sign.
        this.mServiceID = (int) ((byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff)); // (2 bytes) ServiceID
        this.mCharacteristic = (int) ((byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff)); // (2 bytes) Characteristic ID

        // The count sits at payload offsets 4 and 5; a value of 0 produces an empty array with no
        // further reads.
        final int mConfigurationDataLength = (byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff); // (2 bytes) Length of ConfigurationData
        this.mConfigurationData = new byte[mConfigurationDataLength]; // (* bytes) Configured data of Service/Characteristic
        // A count larger than the remaining bytes ends in BufferUnderflowException, with the IDs
        // and the new array already assigned.
        for (int i = 0; i < mConfigurationDataLength; i++) {
            this.mConfigurationData[i] = byteBuffer.get();
        }
    }
}
