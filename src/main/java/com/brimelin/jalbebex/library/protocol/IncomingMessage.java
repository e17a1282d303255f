package com.brimelin.jalbebex.library.protocol;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * A message received from the device, built from the raw frame by {@link #parse(byte[])}.
 */
public interface IncomingMessage {

	/**
	 * @return the {@link MessageType#type} of this message
	 */
	int getType();

	/**
	 * @return the setting, command, event or exception id, or -1 for a message without one
	 */
	int getBladeRunnerMessageId();

	int getInternalId();

	void setInternalId(int id);

	/**
	 * Reads this message's fields from the whole frame, header included.
	 */
	void parse(byte[] message);

	void setRoute(BladeRunnerRoute route);

	BladeRunnerRoute getRoute();
}
