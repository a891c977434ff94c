/*
 * Stores the "level" extra of each received broadcast in MainActivity's level field, where the
 * activity's own code reads it.
 */
package com.quarovan.blackclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	
	private MainActivity activity;

	BatteryReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast without the extra yields 0.
		this.activity.level = intent.getIntExtra("level", 0);
	}

}
