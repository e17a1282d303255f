/*
 * Decodes the reply to the raw data event enable/disable command. The constructor taking bytes
 * runs parse at once. parse skips the 8-byte header and turns the first payload byte into
 * mRawDataEventEnable through MessageUtility.byteToBoolean. The no-argument constructor passes -1
 * and leaves the flag null until it is set.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.CommandResult;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RawDataEventEnableDisableResult extends CommandResult {
    private final static long serialVersionUID = 1L;
    public static final String TAG = RawDataEventEnableDisableCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.RAW_DATA_EVENT_ENABLE_DISABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    /**
     * This is a boxed Boolean, so null means it was neither parsed nor set.
     */
    private Boolean mRawDataEventEnable;

    public RawDataEventEnableDisableResult(int pInternalId, byte[] pMessage){
        super(pInternalId);
        parse(pMessage);
    }

    public RawDataEventEnableDisableResult(){
        super(-1);
    }

    public RawDataEventEnableDisableResult setRawDataEventEnable(Boolean pRawDataEventEnable){
        mRawDataEventEnable = pRawDataEventEnable;
        return this;
    }

    public Boolean getRawDataEventEnable(){
        return mRawDataEventEnable;
    }

    @Override
    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    @Override
    public void parse(byte[] pMessage){
        // payload starts after the 8-byte header
        ByteBuffer lBuffer = ByteBuffer.wrap(Arrays.copyOfRange(pMessage, 8, pMessage.length));

        // rawDataEventEnable 
        mRawDataEventEnable = MessageUtility.byteToBoolean(lBuffer.get());
    }
}
