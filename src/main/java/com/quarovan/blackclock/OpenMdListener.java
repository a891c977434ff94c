/*
 * Opens the Md screen from About on click, leaving About open beneath it so that back returns
 * there.
 */
package com.quarovan.blackclock;

import android.content.Intent;
import android.view.View;

final class OpenMdListener implements View.OnClickListener {
	
	private About aboutActivity;

	OpenMdListener(About about) {
		aboutActivity = about;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(aboutActivity, Md.class);
		aboutActivity.startActivity(intent);
	}
}
