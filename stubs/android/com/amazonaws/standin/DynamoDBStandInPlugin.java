package com.amazonaws.standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;

/**
 * Puts the DynamoDB stand-in behind every test and the start command, so that the app's records
 * never go to a real endpoint: before each Application is created, the stand-in runs and the
 * endpoint property names it. Its items stay from test to test, as a server's would; a test that
 * reads them clears it first. Registered in META-INF/services.
 */
public class DynamoDBStandInPlugin implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		try {
			DynamoDBStandIn.start();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot start the DynamoDB stand-in", e);
		}
	}
}
