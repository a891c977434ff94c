/*
 * Copies the battery "level" extra, 0 when it is missing, into ThereLayout.level; the display
 * changes only when the handler's message 7 next redraws it.
 */
package com.quarovan.blackclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThereLayoutBatteryReceiver extends BroadcastReceiver {
	ThereLayoutBatteryReceiver(ThereLayout lay) {
		act = lay;
	}

	private ThereLayout act;

	@Override
	public final void onReceive(Context context, Intent intent) {
		act.level = intent.getIntExtra("level", 0);
	}
}
