package com.brimelin.jalbebex.library.protocol;

import java.io.Serializable;

/**
 * Common base of the protocol's messages, so that every message can travel in an intent or a
 * bundle as a Serializable.
 */
public abstract class BluetoothDeviceHelper implements Serializable {
	private static final long serialVersionUID = 1L;
}
