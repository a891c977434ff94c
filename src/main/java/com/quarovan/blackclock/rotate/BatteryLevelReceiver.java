/*
 * Copies the battery level extra from each received broadcast into the layout's batteryLevel
 * field, using 0 when the extra is absent.
 */
package com.quarovan.blackclock.rotate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver {
	private FourRotateAnimLayout layout;

	BatteryLevelReceiver(FourRotateAnimLayout layout) {
		this.layout = layout;
	}

	public final void onReceive(Context context, Intent intent) {
		layout.batteryLevel = intent.getIntExtra("level", 0);
	}
}
