/*
 * Handles taps on the clock screen: a fast second tap on the touch area or change layout resizes
 * the touch area at once, and tapping the date or dial opens Sitting.
 */
package com.quarovan.blackclock.rotate;

import android.content.Intent;
import android.view.View;

import com.quarovan.blackclock.R;
import com.quarovan.blackclock.Sitting;

final class FiveClickListener implements View.OnClickListener {
	private FiveRotateAnimLayout layout;

	FiveClickListener(FiveRotateAnimLayout animLayout) {
		this.layout = animLayout;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_up:
		case R.id.ll_five_change:
			// Taps over 380 ms apart only record the time; a fast tap leaves it unchanged, so
			// further fast taps also resize.
			if (System.currentTimeMillis() - layout.lastClickTime > 380) {
				layout.lastClickTime = System.currentTimeMillis();
				break;
			}
			layout.messageHandler.removeMessages(3);
			layout.messageHandler.sendEmptyMessage(3);
			break;
		case R.id.tv_four_year:
		case R.id.dial:
			Intent intent = new Intent(layout, Sitting.class);
			layout.startActivity(intent);
			layout.finish();
			break;
		default:
			break;
		}
	}
}
