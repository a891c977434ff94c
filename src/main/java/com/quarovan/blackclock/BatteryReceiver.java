package com.quarovan.blackclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	
	private MainActivity activity;

	private BatteryReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	BatteryReceiver(MainActivity mainActivity, byte dummy) {
		this(mainActivity);
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// Only stores the level; the display changes on the next 30 s tick. A missing extra gives
		// 0.
		this.activity.level = paramIntent.getIntExtra("level", 0);
	}

}
