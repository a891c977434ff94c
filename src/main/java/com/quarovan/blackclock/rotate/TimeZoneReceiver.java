/*
 * On a time-zone-change broadcast, replaces the layout's Time with one in the new zone. For any
 * action it then logs the zone id, which stays empty for other actions, and redraws the hands
 * through rotateHands.
 */
package com.quarovan.blackclock.rotate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;

import java.util.TimeZone;

final class TimeZoneReceiver extends BroadcastReceiver {
	private FourRotateAnimLayout layout;

	TimeZoneReceiver(FourRotateAnimLayout layout) {
		this.layout = layout;
	}

	public final void onReceive(Context context, Intent intent) {
		String tz = "";
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			tz = intent.getStringExtra(Intent.EXTRA_TIMEZONE);
			layout.time = new Time(TimeZone.getTimeZone(tz).getID());
		}
		Log.i("********************", tz);
		layout.rotateHands();
	}
}
