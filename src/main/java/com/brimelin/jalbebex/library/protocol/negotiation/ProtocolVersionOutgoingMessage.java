/*
 * Builds the outgoing protocol version request sent to a device. The constructor picks a random
 * internal id, and optional setters record the route and the sender component. toByteArray hands a
 * fixed three-byte payload, message id 0 and the current route bytes to
 * MessageUtility.prepareMessage. getRoute wraps the stored route bytes in a new BladeRunnerRoute
 * on every call.
 */
package com.brimelin.jalbebex.library.protocol.negotiation;

import android.content.ComponentName;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;
import com.brimelin.jalbebex.library.protocol.BluetoothDeviceHelper;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.OutgoingMessage;

/**
 * Outgoing protocol version message.
 */
public class ProtocolVersionOutgoingMessage extends BluetoothDeviceHelper implements OutgoingMessage{
    private static final long serialVersionUID = 1L;
    
    //defaults to an all-zero route
    private byte[] mRoute = new byte[4];

    private int mInternalId;
    protected String mSenderPackage;
    protected String mSenderClassName;
    
    public ProtocolVersionOutgoingMessage() {
        // A random value from 0 up to Integer.MAX_VALUE, so ids are not guaranteed to be unique
        // across messages.
        mInternalId = Double.valueOf(Math.random() * Integer.MAX_VALUE).intValue();
    }

    @Override
    public void setSenderComponent(ComponentName senderComponent) {
        mSenderPackage = senderComponent.getPackageName();
        mSenderClassName = senderComponent.getClassName();
    }

    @Override
    public ComponentName getSenderComponent() {
        // A new ComponentName is built from the two stored strings on each call; both strings are
        // null until setSenderComponent has run.
        return new ComponentName(mSenderPackage, mSenderClassName);
    }
    
    @Override
    public BladeRunnerRoute getRoute() {
        return new BladeRunnerRoute(mRoute);
    }
    
    @Override
    public void setRoute(BladeRunnerRoute route) {
        // Only the route's byte array is kept, not the route object, and later toByteArray calls
        // send these bytes.
        mRoute = route.getRoute();
    }
    
    /**
     * This message has no enum value, so -1 is used.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return -1;
    }
    
    @Override
    public int getInternalId() {
        return mInternalId;
    }
    
    @Override
    public int getMaxResponseTime() {
        return 5;
    }

    @Override
    public int getMessageType() {
        return MessageType.PROTOCOL_VERSION_TYPE.type;
    }
    
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public byte[] toByteArray() {
    	// protocol version payload bytes
    	byte[] versionByteArray = new byte[] {0x64,0x6E,0x01};
        // Message id 0 is passed with the protocol version type, and the payload bytes are
        // identical for every instance.
        return MessageUtility.prepareMessage(
                 0, MessageType.PROTOCOL_VERSION_TYPE.type, versionByteArray, mRoute);
    }
}
