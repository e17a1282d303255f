package com.jalbebex.connectivityswitcher.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Each test starts the app as in a new process: before the Application is created, the static
 * state the app and its libraries keep (singletons, flags) goes back to what a new process starts
 * with. Robolectric runs tests in one JVM and resets only Android's own state. Registered in
 * META-INF/services.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

	/** Classes whose non-final static fields all start out null, false or zero. */
	private static final String[] PROCESS_STATE = {
			"com.brimelin.jalbebex.library.Jalbebex",
			"com.brimelin.jalbebex.library.DeviceBonder",
			"com.brimelin.jalbebex.library.DeviceScanner",
			"com.brimelin.jalbebex.library.Utils",
			"com.jalbebex.connectivityswitcher.Application",
			"com.jalbebex.connectivityswitcher.activities.BaseBladeRunnerActivity",
			"com.jalbebex.connectivityswitcher.activities.PairingGuideActivity",
			"com.jalbebex.connectivityswitcher.activities.UpdateActivity",
			"com.jalbebex.connectivityswitcher.activities.VoiceUpdateActivity",
			"com.jalbebex.connectivityswitcher.helpers.NotificationHelper",
			"com.jalbebex.connectivityswitcher.helpers.StatisticsHelper",
			"com.jalbebex.connectivityswitcher.helpers.SwitchHelper",
			"com.amazonaws.mobile.AWSMobileClient",
			"android.support.v4.content.LocalBroadcastManager",
	};

	@Override
	public void onSetupApplicationState() {
		for (String className : PROCESS_STATE) {
			try {
				Class<?> c = Class.forName(className, false, FreshProcess.class.getClassLoader());
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic()) {
						field.setAccessible(true);
						Class<?> type = field.getType();
						field.set(null, type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null);
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot reset " + className, e);
			}
		}
	}
}
