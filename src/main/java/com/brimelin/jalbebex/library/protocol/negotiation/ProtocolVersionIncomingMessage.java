/*
 * Represents the connected device's protocol version reply as a message that carries only its type
 * and an internal id. Parsing reads nothing and routing does nothing, so instances differ only by
 * the id set through setInternalId.
 */
package com.brimelin.jalbebex.library.protocol.negotiation;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;
import com.brimelin.jalbebex.library.protocol.BluetoothDeviceHelper;
import com.brimelin.jalbebex.library.protocol.IncomingMessage;
import com.brimelin.jalbebex.library.protocol.MessageType;

/**
 * Incoming protocol version message of the connected device.
 */
public class ProtocolVersionIncomingMessage extends BluetoothDeviceHelper implements IncomingMessage {
    private static final long serialVersionUID = 1L;
    public static final String TAG = ProtocolVersionIncomingMessage.class.getSimpleName();

    /**
     * Stays 0 until setInternalId is called, since no constructor assigns it.
     */
    private int mInternalId;

    @Override
    public int getType() {
        return MessageType.DEVICE_PROTOCOL_VERSION_TYPE.type;
    }
    

    @Override
    public int getInternalId() {
        return mInternalId;
    }
    
    @Override
    public void setInternalId(int id) {
        mInternalId = id;
    }

    
    /**
     * This message has no enum value, so -1 is used.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return -1;
    }

    
    /**
     * The bytes are ignored, so no version value from the incoming message is kept on this object.
     */
    @Override
    public void parse(byte[] message) {
        

    }

    /**
     * Routing is not supported.
     */
	@Override
	public void setRoute(BladeRunnerRoute parseRoute) {
	
	}
	/**
     * Routing is not supported.
     */
	@Override
	public BladeRunnerRoute getRoute() {
		// Callers always get null here, whatever was passed to setRoute, and must handle that.
		return null;
	}



}
