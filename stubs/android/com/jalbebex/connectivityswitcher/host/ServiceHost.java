package com.jalbebex.connectivityswitcher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The host's part of services, which Robolectric leaves out: a service of the app's manifest is
 * created when it is first bound or started, a bind hands over the binder its onBind returns, and
 * a start delivers the intent to its onStartCommand on the main looper. Robolectric still records
 * the intents and connections as usual. Installed for every test by robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ServiceHost extends ShadowContextImpl {

	private static final Map<ComponentName, Service> sServices = new HashMap<>();
	private static final Map<Intent.FilterComparison, IBinder> sBinders = new HashMap<>();
	private static Application sApplication;
	private static int sLastStartId;

	/**
	 * The running instance of an app service, or null when nothing has bound or started it yet.
	 */
	public static <T extends Service> T getService(Class<T> serviceClass) {
		serviceFor(new Intent(RuntimeEnvironment.getApplication(), serviceClass), false);
		return serviceClass.cast(sServices.get(new ComponentName(sApplication, serviceClass)));
	}

	@Implementation
	@Override
	protected ComponentName startService(final Intent intent) {
		ComponentName name = super.startService(intent);
		final Service service = serviceFor(intent, true);
		if (service != null) {
			final int startId = ++sLastStartId;
			new Handler(Looper.getMainLooper()).post(() -> service.onStartCommand(intent, 0, startId));
		}
		return name;
	}

	@Implementation
	@Override
	protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		handOverBinder(intent);
		return super.bindService(intent, connection, flags);
	}

	@Implementation
	@Override
	protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
		handOverBinder(intent);
		return super.bindService(intent, flags, executor, connection);
	}

	/** Android asks onBind once per distinct intent and hands every later bind the same binder. */
	private static void handOverBinder(Intent intent) {
		Service service = serviceFor(intent, true);
		Intent.FilterComparison key = new Intent.FilterComparison(intent);
		if (service != null && !sBinders.containsKey(key)) {
			sBinders.put(key, service.onBind(intent));
			shadowOf(sApplication).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), sBinders.get(key));
		}
	}

	/** The app's service the intent names, created on first use when create is set. */
	private static Service serviceFor(Intent intent, boolean create) {
		Application application = RuntimeEnvironment.getApplication();
		if (application != sApplication) {
			// Another test: a new process with no services yet.
			sServices.clear();
			sBinders.clear();
			sApplication = application;
		}
		ComponentName component = intent.getComponent();
		if (component == null || application.getPackageManager().resolveService(intent, 0) == null) {
			return null;
		}
		Service service = sServices.get(component);
		if (service == null && create) {
			try {
				Class<? extends Service> serviceClass = Class.forName(component.getClassName()).asSubclass(Service.class);
				service = Robolectric.buildService(serviceClass, intent).create().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			sServices.put(component, service);
		}
		return service;
	}
}
