/*
 * Turns user drags on a seek bar into the Sitting screen's delay in milliseconds and shows that
 * delay in whole minutes in its time label.
 */
package com.quarovan.blackclock;

import android.widget.SeekBar;

/**
 * 控制移动间隔的拖动条事件监听
 */
final class MinuteSeekListener implements SeekBar.OnSeekBarChangeListener {
    private Sitting sitting;

    /**
     * 构造器,传入调用者
     */
    MinuteSeekListener(Sitting sitting) {
        this.sitting = sitting;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // DO NOTHING
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // DO NOTHING
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        if (fromUser) {
            // Progress is offset by one so the delay is never under a minute: progress 0 gives
            // 60000 ms, and progress 4 gives 300000 ms with the label reading "5".
            sitting.delayMs = (progress + 1) * 60000;
            sitting.timeText.setText(sitting.delayMs / 60000 + "");
        }
    }
}
