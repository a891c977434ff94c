/*
 * Installs the crash handler before the base Application setup runs, then on API 19 and up applies
 * a default VM policy.
 */
package com.quarovan.blackclock;

import android.app.Application;
import android.os.StrictMode;

public class AppContext extends Application {
	@Override
	public void onCreate() {
		CrashHandler.getInstance().init(this);
		super.onCreate();

		if (android.os.Build.VERSION.SDK_INT >= 19) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		}
	}
}
