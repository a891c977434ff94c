package com.quarovan.blackclock.rotate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver {
	private FourRotateAnimLayout layout;

	private BatteryLevelReceiver(FourRotateAnimLayout layout) {
		this.layout = layout;
	}

	/**
	 * The byte argument only selects this package-visible constructor.
	 */
	BatteryLevelReceiver(FourRotateAnimLayout layout, byte ignored) {
		this(layout);
	}

	public final void onReceive(Context context, Intent intent) {
		// A broadcast without a level extra stores 0.
		layout.batteryLevel = intent.getIntExtra("level", 0);
	}
}
