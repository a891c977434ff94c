/*
 * Routes taps on TwoLayout: the hour and date texts open Sitting and finish this screen. A second
 * tap on the upper mask within 380 ms of the previous one redraws the mask immediately.
 */
package com.quarovan.blackclock;

import android.content.Intent;
import android.view.View;

final class TwoLayoutClickListener implements View.OnClickListener {
	private TwoLayout act;

	TwoLayoutClickListener(TwoLayout lay) {
		act = lay;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 文本控件
		case R.id.tv_hour:
		case R.id.tv_year:
			Intent intent = new Intent(act, Sitting.class);
			act.startActivity(intent);
			act.finish();
			break;
		// 遮罩控件
		case R.id.view_up:
			if (System.currentTimeMillis() - act.lastUpdate > 380) {
				act.lastUpdate = System.currentTimeMillis();
			} else {
				act.handler.removeMessages(3);
				act.handler.sendEmptyMessage(3);
			}
			break;
		}
	}
}
