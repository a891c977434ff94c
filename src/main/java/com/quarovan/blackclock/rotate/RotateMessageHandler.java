/*
 * Drives three self-repeating jobs on the layout: what 3 gives touchView a random size, what 1
 * refreshes the date text, and what 7 refreshes the battery text and icon. Each case posts its own
 * what value again after a delay while the layout's stopped flag is false, so setting stopped ends
 * that loop after its current run.
 */
package com.quarovan.blackclock.rotate;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.quarovan.blackclock.datetime.DateTimeUtil;

final class RotateMessageHandler extends Handler {
	private FourRotateAnimLayout layout;

	RotateMessageHandler(FourRotateAnimLayout layout) {
		this.layout = layout;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3: {
			// Integer halving plus 1 gives a size from 1 to half the screen; e.g. screenHeight 800
			// yields heights 1 through 400.
			int height = (int) (Math.random() * (layout.screenHeight / 2) + 1);
			int width = (int) (Math.random() * (layout.screenWidth / 2) + 1);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

			layout.touchView.setLayoutParams(params);
			if (!layout.stopped) {
				// Removing pending copies before re-posting keeps repeated triggers from stacking
				// up extra runs of the same job.
				layout.messageHandler.removeMessages(3);
				layout.messageHandler.sendEmptyMessageDelayed(3, layout.delayMs);
			}
			break;
		}

		case 1: {
			StringBuilder text = new StringBuilder().append(DateTimeUtil.getMonthDay()).append(" ").append(
					DateTimeUtil.getWeekDay());
			layout.dateText.setText(text.toString());

			if (!layout.stopped) {
				layout.messageHandler.removeMessages(1);
				layout.messageHandler.sendEmptyMessageDelayed(1, 5000);
			}
			break;
		}
		case 7: {
			layout.updateLevelText();
			layout.updateBatteryIcon(layout.color);
			if (!layout.stopped) {
				layout.messageHandler.removeMessages(7);
				// The battery display refreshes every 30 seconds, while the date refreshes every 5
				// seconds.
				layout.messageHandler.sendEmptyMessageDelayed(7, 30000);
			}
			break;
		}
		default:
			break;
		}
	}
}
