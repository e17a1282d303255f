/*
 * Starts the app process by initializing the AWS mobile client, handing the library's Utils a
 * static context, and calling init(1) on the Jalbebex singleton.
 */
package com.jalbebex.connectivityswitcher;

import com.amazonaws.mobile.AWSMobileClient;
import com.brimelin.jalbebex.library.Jalbebex;

public class Application extends android.app.Application {
    public static boolean SPLASH_SHOWN = false;
    @Override
    public void onCreate() {
        super.onCreate();

        AWSMobileClient.initializeMobileClientIfNecessary(getApplicationContext());
        com.brimelin.jalbebex.library.Utils.context = this;
        Jalbebex.getInstance(this).init(1);
    }
}
