/*
 * Closes the Md screen when its back control is clicked.
 */
package com.quarovan.blackclock;

import android.view.View;

final class MdBackListener implements View.OnClickListener {
	private Md md;

	MdBackListener(Md md) {
		this.md = md;
	}

	@Override
	public final void onClick(View v) {
		md.finish();
	}

}
