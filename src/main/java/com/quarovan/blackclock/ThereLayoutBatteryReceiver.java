package com.quarovan.blackclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThereLayoutBatteryReceiver extends BroadcastReceiver {
	/**
	 * Only the byte-taking constructor is visible outside this class; its byte is not used.
	 */
	private ThereLayoutBatteryReceiver(ThereLayout lay) {
		act = lay;
	}

	ThereLayoutBatteryReceiver(ThereLayout lay, byte ignored) {
		this(lay);
	}

	private ThereLayout act;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Stores the reported level, or 0 when the extra is absent; the text and icon change on
		// the next what-7 refresh.
		act.level = intent.getIntExtra("level", 0);
	}
}
