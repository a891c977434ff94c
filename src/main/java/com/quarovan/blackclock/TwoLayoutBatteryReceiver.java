/*
 * Copies the battery "level" extra, 0 when it is missing, into TwoLayout.level; the display
 * changes only when TwoLayoutHandler's message 7 next redraws it.
 */
package com.quarovan.blackclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TwoLayoutBatteryReceiver extends BroadcastReceiver {
	private TwoLayout act;

	TwoLayoutBatteryReceiver(TwoLayout lay) {
		act = lay;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		act.level = intent.getIntExtra("level", 0);
	}
}
