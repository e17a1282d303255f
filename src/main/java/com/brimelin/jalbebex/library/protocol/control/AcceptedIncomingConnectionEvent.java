/*
 * An incoming control event that carries no fields or behaviour of its own.
 */
package com.brimelin.jalbebex.library.protocol.control;

public class AcceptedIncomingConnectionEvent extends ControlEvent {
}
