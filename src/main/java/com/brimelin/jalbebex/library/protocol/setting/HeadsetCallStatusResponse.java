/*
 * Decodes a settings-success reply into a device count, a connection id, a state and two strings.
 * The two-argument constructor records the internal id through the superclass and parses
 * immediately, while the no-argument one leaves every field null for the chaining setters. parse
 * walks the fields in a fixed order after skipping the first 8 bytes, so each read depends on the
 * lengths consumed before it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class HeadsetCallStatusResponse extends SettingsResponse
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HeadsetCallStatusRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HEADSET_CALL_STATUS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mNumberOfDevices;

    public HeadsetCallStatusResponse setNumberOfDevices( Integer numberOfDevices ) {
        this.mNumberOfDevices = numberOfDevices;
        return this; // chaining
    }

    public Integer getNumberOfDevices() {
        return mNumberOfDevices;
    }
    
    private Integer mConnectionId;

    public HeadsetCallStatusResponse setConnectionId( Integer connectionId ) {
        this.mConnectionId = connectionId;
        return this; // chaining
    }

    public Integer getConnectionId() {
        return mConnectionId;
    }
    
    private Integer mState;

    public HeadsetCallStatusResponse setState( Integer state ) {
        this.mState = state;
        return this; // chaining
    }

    public Integer getState() {
        return mState;
    }
    
    private String mNumber;

    public HeadsetCallStatusResponse setNumber( String number ) {
        this.mNumber = number;
        return this; // chaining
    }

    public String getNumber() {
        return mNumber;
    }
    
    private String mName;

    public HeadsetCallStatusResponse setName( String name ) {
        this.mName = name;
        return this; // chaining
    }

    public String getName() {
        return mName;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HeadsetCallStatusResponse(int internalId, byte[] message) {
        // setting internal request id
        super(internalId);

        // parsing
        parse(message);
    }

    public HeadsetCallStatusResponse() {
        // no-arg blade runner id constructor
        super(-1);
    }

    @Override
    public void parse( byte[] message ) {
        // The device count is read as an unsigned big-endian 16-bit value. A message that is too
        // short makes copyOfRange or get throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        /*Number of devices*/
        mNumberOfDevices = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        /*Connection ID*/
        mConnectionId = (int) byteBuffer.get();
        /*State*/
        mState = (int) byteBuffer.get();
        /*Number*/
        int numberLength = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        // The connection id and state above are single bytes read signed, so 0xFF becomes -1,
        // unlike the masked 16-bit reads. The length counts characters, not bytes: each getChar
        // takes two big-endian bytes, so a length of 3 consumes 6 bytes.
        StringBuffer numberStringBuffer = new StringBuffer();
        for(int i=0;i<numberLength;i++) {
            numberStringBuffer.append(byteBuffer.getChar());
        }
        mNumber = numberStringBuffer.toString();
        /*Name*/
        int nameLength = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        // The name length is read right after the last number character and follows the same
        // two-bytes-per-character rule, so a length of 0 gives an empty string.
        StringBuffer nameStringBuffer = new StringBuffer();
        for(int i=0;i<nameLength;i++) {
            nameStringBuffer.append(byteBuffer.getChar());
        }
        mName = nameStringBuffer.toString();
    }

}
