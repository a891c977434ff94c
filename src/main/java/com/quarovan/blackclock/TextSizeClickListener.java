/*
 * Handles the size settings back button, which calls saveSettings before finishing the screen;
 * other view ids are ignored.
 */
package com.quarovan.blackclock;

import android.view.View;

final class TextSizeClickListener implements View.OnClickListener {
	private TextSizeSitting act;

	TextSizeClickListener(TextSizeSitting sitting) {
		act = sitting;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.iv_sitting_back:
			act.saveSettings();
			act.finish();
			break;
		}
	}
}
