package com.jalbebex.connectivityswitcher.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Each test starts the app as in a new process: before the Application is created, the static
 * state the app and its libraries keep (singletons, flags) goes back to the values their classes
 * start with. Robolectric runs tests in one JVM and resets only Android's own state. Registered in
 * META-INF/services.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

	/** Classes with static state that changes while the app runs. */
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
			// ButterKnife ignores clicks until a posted runnable enables them again after a click.
			"butterknife.internal.DebouncingOnClickListener",
	};

	/** The fields' values right after their classes were initialized, taken before the first test. */
	private static final Map<Field, Object> sInitialValues = new HashMap<>();

	@Override
	public void onSetupApplicationState() {
		try {
			if (sInitialValues.isEmpty()) {
				for (String className : PROCESS_STATE) {
					for (Field field : Class.forName(className, true, FreshProcess.class.getClassLoader()).getDeclaredFields()) {
						int modifiers = field.getModifiers();
						if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic()) {
							field.setAccessible(true);
							sInitialValues.put(field, field.get(null));
						}
					}
				}
			}
			for (Map.Entry<Field, Object> initial : sInitialValues.entrySet()) {
				initial.getKey().set(null, initial.getValue());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot reset the app's static state", e);
		}
	}
}
