/*
 * Handles messages on its looper's thread: what value 1 calls the layout's rotateHands, and other
 * values only reach the base Handler.
 */
package com.quarovan.blackclock.rotate;

import android.os.Handler;
import android.os.Message;

final class LayoutTickHandler extends Handler {
	private FourRotateAnimLayout layout;

	LayoutTickHandler(FourRotateAnimLayout layout) {
		this.layout = layout;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			layout.rotateHands();
			break;
		}
		super.handleMessage(msg);
	}
}
