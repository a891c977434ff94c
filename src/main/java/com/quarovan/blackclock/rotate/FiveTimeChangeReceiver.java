package com.quarovan.blackclock.rotate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;

import java.util.TimeZone;

final class FiveTimeChangeReceiver extends BroadcastReceiver {
	private FiveRotateAnimLayout layout;

	FiveTimeChangeReceiver(FiveRotateAnimLayout animLayout) {
		this.layout = animLayout;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String tz = "";
		// A zone change rebuilds the Time in the new zone. For TIME_SET, tz stays empty and only
		// the hands are redrawn.
		if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			tz = intent
					.getStringExtra(Intent.EXTRA_TIMEZONE);
			layout.time = new Time(TimeZone.getTimeZone(tz).getID());
		}
		Log.i("********************", tz);
		layout.rotateHands();
	}
}
