/*
 * When the watched popup is dismissed, calls hideWaitingPopup on the main activity.
 */
package com.quarovan.blackclock;

import android.widget.PopupWindow;

final class MainDismissListener implements PopupWindow.OnDismissListener {
	private MainActivity activity;

	MainDismissListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onDismiss() {
		this.activity.hideWaitingPopup();
	}

}
