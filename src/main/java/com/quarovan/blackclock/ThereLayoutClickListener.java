/*
 * Routes taps on ThereLayout: the four text views open Sitting and finish this screen. On the
 * upper mask, a tap more than 380 ms after the last one only stores its time, while a quicker tap
 * redraws the mask at once.
 */
package com.quarovan.blackclock;

import android.content.Intent;
import android.view.View;

final class ThereLayoutClickListener implements View.OnClickListener {
	private ThereLayout act;

	ThereLayoutClickListener(ThereLayout lay) {
		act = lay;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 文本控件
		case R.id.tv_there_hour:
		case R.id.tv_there_mon:
		case R.id.tv_there_son:
		case R.id.tv_there_min:
			act.startActivity(new Intent(act, Sitting.class));
			act.finish();
			break;
		// 遮罩控件
		case R.id.view_up:
			if (System.currentTimeMillis() - act.lastUpdate > 380) {
				act.lastUpdate = System.currentTimeMillis();
			} else {
				// Removing message 3 first keeps only one mask refresh queued after the handler
				// reschedules.
				act.handler.removeMessages(3);
				act.handler.sendEmptyMessage(3);
			}
			break;
		}
	}
}
