package com.brimelin.jalbebex.library.protocol;

import android.content.ComponentName;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * A message sent to the device; {@link #toByteArray()} gives the whole frame.
 */
public interface OutgoingMessage {

	void setSenderComponent(ComponentName senderComponent);

	ComponentName getSenderComponent();

	void setRoute(BladeRunnerRoute route);

	BladeRunnerRoute getRoute();

	/**
	 * @return the setting or command id, or -1 for a message without one
	 */
	int getBladeRunnerMessageId();

	int getInternalId();

	/**
	 * @return seconds to wait for the reply
	 */
	int getMaxResponseTime();

	/**
	 * @return the {@link MessageType#type} of this message
	 */
	int getMessageType();

	String getName();

	byte[] toByteArray();
}
