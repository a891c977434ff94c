/*
 * Drives the main clock screen from messages. Message 1 refreshes date and time every second, 3
 * re-splits the two fade views every delayMs, and 7 refreshes the battery every 30 s. Messages 5
 * and 6 show and close the saving popup. Each repeating case reschedules itself after its work and
 * stops once the activity is marked destroyed.
 */
package com.quarovan.blackclock;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarovan.blackclock.datetime.DateTimeUtil;

final class MainHandler extends Handler {
	private MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			if (this.activity.fontIndex != 0) {
				Typeface typeface = Typeface
						.createFromAsset(this.activity.getAssets(),
								this.activity.fontFile);
				this.activity.yearText.setTypeface(typeface);
			}

			this.activity.yearText.setText("" + DateTimeUtil.getDateAndWeek());

			this.activity.setTimeText(this.activity.textSize,
					this.activity.textSizeOther);

			if (this.activity.destroyed) {
				return;
			}

			// Removing before sending keeps a single pending message 1 even when other code also
			// sends one.
			this.activity.refreshHandler.removeMessages(1);
			this.activity.refreshHandler.sendEmptyMessageDelayed(1, 1000L);

			break;
		case 3:
			// f2 lies in [0, 10) and the two weights always add to 10.011, so f2 = 2.5 gives 2.51
			// up and 7.501 down.
			float f2 = (float) (Math.random() * 1000.0D) / 100.0F;
			this.activity.fadeLevelOther = (0.01F + f2);
			this.activity.fadeLevel = (10.001F - f2);

			// Height 0 plus a weight makes the two views share the parent's height in the ratio of
			// these weights.
			this.activity.upView
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 0,
							this.activity.fadeLevelOther));

			this.activity.downView
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 0,
							this.activity.fadeLevel));

			if (this.activity.destroyed) {
				return;
			}

			this.activity.refreshHandler.removeMessages(3);
			this.activity.refreshHandler.sendEmptyMessageDelayed(3,
					this.activity.delayMs);

			break;
		case 5:
			this.activity.showWaitingPopup();
			break;
		case 6:
			this.activity.waitingPopup.dismiss();
			Toast.makeText(this.activity.getApplicationContext(), "已保存", Toast.LENGTH_SHORT)
					.show();
			break;
		case 7:

			this.activity.refreshLevelText();
			this.activity.updateBatteryIcon(this.activity.color);

			if (this.activity.destroyed) {
				return;
			}

			this.activity.refreshHandler.removeMessages(7);
			this.activity.refreshHandler.sendEmptyMessageDelayed(7, 30000L);

			break;
		}

	}
}
