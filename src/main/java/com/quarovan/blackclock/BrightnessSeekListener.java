/*
 * Writes user drags on a seek bar into the Sitting screen's imageAlpha field and ignores touch
 * start and stop.
 */
package com.quarovan.blackclock;

import android.widget.SeekBar;

/**
 * 控制透明度的拖动条事件监听
 */
final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    private Sitting sitting;

    /**
     * 构造器，保存调用者参数
     */
    BrightnessSeekListener(Sitting sitting) {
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
        // Only user drags are stored, so calling setProgress from code does not overwrite
        // imageAlpha.
        if (fromUser) {// 用户手动拖动
            // The progress is stored as it is, unscaled, so imageAlpha has the seek bar's range.
            sitting.imageAlpha = progress;
        }
    }
}
