/*
 * Runs on the Timer thread and posts a what-1 message to the layout's redrawHandler, so the redraw
 * work runs on that handler's thread instead.
 */
package com.quarovan.blackclock.rotate;

import android.os.Message;

import java.util.TimerTask;

final class LayoutTimerTask extends TimerTask {
	private FourRotateAnimLayout layout;

	LayoutTimerTask(FourRotateAnimLayout layout) {
		this.layout = layout;
	}

	public final void run() {
		Message message = new Message();
		message.what = 1;
		layout.redrawHandler.sendMessage(message);
	}
}
