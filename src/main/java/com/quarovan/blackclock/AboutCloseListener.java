/*
 * Closes the About screen on click: it first calls the activity's goBack, then finishes the
 * activity.
 */
package com.quarovan.blackclock;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
	private About aboutActivity;

	AboutCloseListener(About about) {
		aboutActivity = about;
	}

	@Override
	public final void onClick(View v) {
		aboutActivity.goBack();
		aboutActivity.finish();
	}

}
