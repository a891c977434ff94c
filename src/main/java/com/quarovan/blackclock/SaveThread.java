/*
 * Runs saveTempImage on its own thread, sending message 5 before it to show the waiting popup and
 * message 6 after it to close the popup.
 */
package com.quarovan.blackclock;

final class SaveThread extends Thread {
	private MainActivity activity;

	SaveThread(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void run() {
		this.activity.refreshHandler.sendEmptyMessage(5);
		this.activity.saveTempImage();
		this.activity.refreshHandler.sendEmptyMessage(6);
		super.run();
	}
}
