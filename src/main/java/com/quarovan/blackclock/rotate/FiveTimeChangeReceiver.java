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
	public final void onReceive(Context contenxt, Intent re) {
		String temp = "";
		// A zone change rebuilds the Time in the new zone. For TIME_SET, temp stays empty and only
		// the hands are redrawn.
		if (re.getAction().equals("android.intent.action.TIMEZONE_CHANGED")) {
			temp = re
					.getStringExtra("time-zone");
			layout.time = new Time(TimeZone.getTimeZone(temp).getID());
		}
		Log.i("********************", temp);
		layout.rotateHands();
	}
}
