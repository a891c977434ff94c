/*
 * Runs three repeating jobs for the clock activity: message 1 refreshes the date text every 5 s,
 * message 3 gives the touch area a random size every delayMs, and message 7 redraws the battery
 * text and icon every 30 s. Each case removes its queued copy before re-posting so only one stays
 * pending, and none re-posts once stopped is set.
 */
package com.quarovan.blackclock.rotate;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.quarovan.blackclock.datetime.DateTimeUtil;

final class FiveMessageHandler extends Handler {
	private FiveRotateAnimLayout layout;

	FiveMessageHandler(FiveRotateAnimLayout animLayout) {
		this.layout = animLayout;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			layout.dateText.setText(DateTimeUtil.getMonthDay()
					+ " "
					+ DateTimeUtil.getWeekDay());
			if (!layout.stopped) {
				layout.messageHandler.removeMessages(1);
				layout.messageHandler.sendEmptyMessageDelayed(1, 5000L);
			}
			break;
		case 3:
			// Sizes run from 1 to half the screen; for example, screenHeight 1920 gives a height
			// from 1 to 960.
			int height = 1 + (int) (Math.random() * (layout.screenHeight / 2));
			int width = 1 + (int) (Math.random() * (layout.screenWidth / 2));
			layout.touchView.setLayoutParams(new LinearLayout.LayoutParams(width,
					height));
			if (!layout.stopped) {
				layout.messageHandler.removeMessages(3);
				layout.messageHandler.sendEmptyMessageDelayed(3,
						layout.delayMs);
			}
			break;
		case 7:
			layout.updateLevelText();
			layout.updateBatteryIcon(layout.color);
			if (!layout.stopped) {
				layout.messageHandler.removeMessages(7);
				layout.messageHandler.sendEmptyMessageDelayed(
						7, 30 * 1000);
			}
			break;
		}

	}
}
