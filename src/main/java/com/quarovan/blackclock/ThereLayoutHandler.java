/*
 * Runs ThereLayout's three self-rescheduling loops. Message 1 redraws hour, minute, month-day and
 * weekday every 5 s, message 3 moves the upper mask every delayMs, and message 7 redraws the
 * battery text and icon every 30 s. Each loop stops once destroyed is true.
 */
package com.quarovan.blackclock;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.quarovan.blackclock.datetime.DateTimeUtil;

final class ThereLayoutHandler extends Handler {
	private ThereLayout act;

	ThereLayoutHandler(ThereLayout lay) {
		act = lay;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 刷新主界面时间
		case 1:
			if (act.fontIndex != 0) {
				Typeface tf = Typeface.createFromAsset(act.getAssets(),
						act.fontFile);
				act.hourView.setTypeface(tf);
				act.minView.setTypeface(tf);
				act.monView.setTypeface(tf);
				act.weekView.setTypeface(tf);
			}
			act.hourView.setText(DateTimeUtil.formatDate(act.hourFormat)+"");
			act.minView.setText(" " + DateTimeUtil.formatDate(act.minFormat));
			act.monView.setText(" " + DateTimeUtil.getMonthDay());
			act.weekView.setText(" " + DateTimeUtil.getWeekDay());
			if (!act.destroyed) {
				// Removing pending copies before rescheduling keeps a single message 1 queued even
				// if another send arrived early.
				act.handler.removeMessages(1);
				act.handler.sendEmptyMessageDelayed(1, 5 * 1000);
			}
			break;
		// 刷新遮罩
		case 3:
			// Height is random, from 0 up to just under three fifths of the screen height; e.g. a
			// 1920 px screen gives 0 to 1151 px.
			int high = (int) (Math.random() * (act.screenHeight * 3 / 5));
			act.upView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, high));
			if (!act.destroyed) {
				act.handler.removeMessages(3);
				act.handler.sendEmptyMessageDelayed(3, act.delayMs);
			}
			break;
		// 刷新电池电量指示
		case 7:
			act.refreshLevelText();
			act.tintBatteryIcon(act.color);
			if (!act.destroyed) {
				act.handler.removeMessages(7);
				act.handler.sendEmptyMessageDelayed(7, 30 * 1000);
			}
			break;
		}
	}
}
