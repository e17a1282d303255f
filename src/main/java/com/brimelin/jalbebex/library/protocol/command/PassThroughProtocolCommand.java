/*
 * Wraps an opaque byte payload with a protocol code. setProtocolId and setData fill two fields.
 * toByteArray writes them as protocol ID, length and data, and MessageUtility.prepareMessage
 * frames the result with this command's ID, type and route. Both fields must be set before
 * serialising, since unboxing a null ID or reading the length of null data throws
 * NullPointerException.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class PassThroughProtocolCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = PassThroughProtocolCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.PASS_THROUGH_PROTOCOL;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    /**
     * The protocol field is a plain Integer, not this enum, so getValue() supplies the number to
     * store there.
     */
    public enum ProtocolId {
        ProtocolNone(0), ProtocolAPDU(1);
        int value;
        ProtocolId(int value) { this.value = value; }

        public int getValue() {
            return value;
        }
    }
    private Integer mProtocolId;
    private byte[] mData;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public PassThroughProtocolCommand setProtocolId(Integer pProtocolId){
        mProtocolId = pProtocolId;
        return this;
    }

    public Integer getProtocolId(){
        return mProtocolId;
    }

    public PassThroughProtocolCommand setData(byte[] pData){
        mData = pData;
        return this;
    }

    public byte[] getData(){
        return mData;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        // The payload is two bytes of protocol ID, two of length, then the data, so 5 data bytes
        // give a 9-byte payload.
        ByteBuffer lBuffer = ByteBuffer.allocate( 2 + 2 + mData.length );
        
        lBuffer.putShort((short) (int) mProtocolId);
        // Only the low 16 bits of the length are written big-endian, so the data must stay within
        // 65535 bytes for this field to match what follows.
        lBuffer.putShort((short)mData.length);
        
        for(byte b : mData){
            lBuffer.put((byte)b);
        }

        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
