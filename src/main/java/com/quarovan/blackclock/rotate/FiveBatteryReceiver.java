/*
 * Copies the level extra of each received battery broadcast into the activity's batteryLevel
 * field, using 0 when the extra is missing.
 */
package com.quarovan.blackclock.rotate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FiveBatteryReceiver extends BroadcastReceiver {
	private FiveRotateAnimLayout layout;

	FiveBatteryReceiver(FiveRotateAnimLayout animLayout) {
		this.layout = animLayout;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		layout.batteryLevel = intent.getIntExtra("level", 0);
	}
}
