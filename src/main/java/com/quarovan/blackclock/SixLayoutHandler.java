/*
 * Runs three self-repeating loops keyed by message code: 3 resizes the top view, 1 refreshes date
 * and time, and 7 refreshes battery text and icon. Each loop queues its next run only while the
 * layout's destroyed flag is false, so setting the flag stops it after the current pass. Removing
 * the same code before sending again keeps at most one pending message per loop.
 */
package com.quarovan.blackclock;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.quarovan.blackclock.datetime.DateTimeUtil;

/**
 * SixLayout中的消息处理Handler
 */
final class SixLayoutHandler extends Handler {
    private SixLayout layout;

    /**
     * 构造器,为收集SixLayout对象
     */
    SixLayoutHandler(SixLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // 开始随机移动
                int aloneHeight = (int) (Math.random() * (layout.screenHeight / 2));
                layout.upView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, aloneHeight));
                if (!layout.destroyed) {
                    layout.handler.removeMessages(3);
                    layout.handler.sendEmptyMessageDelayed(3, layout.delayMs);
                }
                break;
            case 1:
                // 开始更新日期
                if (layout.fontIndex != 0) {
                    Typeface typeface = Typeface.createFromAsset(layout.getAssets(),
                            layout.fontFile);
                    layout.yearView.setTypeface(typeface);// 字体
                }
                layout.yearView.setText(DateTimeUtil.getDateAndWeek());
                SixLayout.updateTimeText(layout, layout.textSize, layout.textSizeOther);
                if (!layout.destroyed) {
                    layout.handler.removeMessages(1);
                    // Repeats every 1000 ms, so the date line changes within a second of midnight.
                    layout.handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 7:
                // 更新电量
                layout.refreshLevelText();
                layout.tintBatteryIcon(layout.color);
                if (!layout.destroyed) {
                    layout.handler.removeMessages(7);
                    // The battery loop runs every 30000 ms, so a new level can take up to 30
                    // seconds to appear.
                    layout.handler.sendEmptyMessageDelayed(7, 30000);// 30秒更新一次
                }
                break;
        }
    }
}
