/*
 * Runs TwoLayout's three self-rescheduling loops. Message 1 redraws the date and hour text every
 * second, message 3 sets new fade levels and a new mask height every delayMs, and message 7
 * redraws the battery text and icon every 30 s. Each loop stops once destroyed is true.
 */
package com.quarovan.blackclock;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.quarovan.blackclock.datetime.DateTimeUtil;

final class TwoLayoutHandler extends Handler {
	private TwoLayout act;

	TwoLayoutHandler(TwoLayout lay) {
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
				act.yearText.setTypeface(tf);
			}
			act.yearText.setText(DateTimeUtil.getDateAndWeek()+"");
			act.updateHourText(act.textSize, act.textSizeOther);
			if (!act.destroyed) {
				act.handler.removeMessages(1);
				act.handler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		// 刷新遮罩
		case 3:
			// rand lies in 0 to under 10, so fadeLevelOther runs from 0.01 to under 10.01 and
			// fadeLevel from 10.001 down to above 0.001; the two always sum to 10.011.
			float rand = (float) (Math.random() * 1000) / 100;
			act.setFadeLevelOther(0.01f + rand);
			act.setFadeLevel(10.001f - rand);
			// The mask height runs from 0 up to under three fifths of screenHeight, e.g. 0 to 1151
			// px on a 1920 px screen.
			int high = (int) (Math.random() * (act.screenHeight * 3 / 5));
			act.upView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, high));
			if (!act.destroyed) {
				// Removing first keeps a single pending message 3 when a double tap has already
				// queued one.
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
