/*
 * Turns user drags on the size seek bar into a main and an auxiliary text size and previews both
 * on the settings screen at once.
 */
package com.quarovan.blackclock;

import android.widget.SeekBar;

final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private TextSizeSitting act;

	TextSizeSeekListener(TextSizeSitting sitting) {
		act = sitting;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			act.textSize = progress + 20;
			// Integer division: progress 40 gives textSize 60 and textSizeOther 60 * 3 / 11 = 16.
			act.textSizeOther = (progress + 20) * 3 / 11;
			act.hourView.setTextSize(act.textSize);
			act.yearView.setTextSize(act.textSizeOther);
			act.updatePreview(act.textSize, act.textSizeOther);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
