/*
 * Calls rotateHands for each what-1 message, which FiveTickTask posts once a second, so the hands
 * move on this handler's thread.
 */
package com.quarovan.blackclock.rotate;

import android.os.Handler;
import android.os.Message;

final class FiveRedrawHandler extends Handler {
	private FiveRotateAnimLayout layout;

	FiveRedrawHandler(FiveRotateAnimLayout animLayout) {
		this.layout = animLayout;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			layout.rotateHands();
		}
		super.handleMessage(msg);
	}
}
