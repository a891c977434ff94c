/*
 * Unbound service whose Timer runs WidgetUpdateTask at once and then every 5 seconds. The task
 * writes prefs, color and deskSize back into this service's fields. onDestroy cancels the timer so
 * that no further updates run.
 */
package com.quarovan.blackclock.widget;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;

public class TimerService extends Service {
	float deskSize;
	int color;
	private Timer timer;
	SharedPreferences prefs;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		long delay = 0;
		long period = 5000;
		timer.schedule(new WidgetUpdateTask(this), delay, period);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		timer = null;
		super.onDestroy();
	}
}
