/*
 * Turns user drags on a seek bar into the settings screen's deskSize and ignores progress changes
 * made by code.
 */
package com.quarovan.blackclock;

import android.widget.SeekBar;

final class TextSizeOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
	private TextSizeSitting act;

	TextSizeOffsetSeekListener(TextSizeSitting sitting) {
		act = sitting;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Offset of 5: progress 0 gives 5 and progress 10 gives 15.
			act.deskSize = progress + 5;
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
