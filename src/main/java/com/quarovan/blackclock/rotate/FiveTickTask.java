/*
 * Posts a what-1 message to the activity's redrawHandler each time the timer runs, passing the
 * tick off the timer thread.
 */
package com.quarovan.blackclock.rotate;

import android.os.Message;

import java.util.TimerTask;

final class FiveTickTask extends TimerTask {
	private FiveRotateAnimLayout layout;

	FiveTickTask(FiveRotateAnimLayout animLayout) {
		this.layout = animLayout;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1;
		layout.redrawHandler.sendMessage(message);
	}
}
