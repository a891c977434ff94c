/*
 * Routes taps on the clock screen. Two quick taps on the top view post message 3 to the layout's
 * handler at once. A tap on the hour, date or signature view starts another activity and finishes
 * this one.
 */
package com.quarovan.blackclock;

import android.content.Intent;
import android.view.View;

/**
 * 一些视图的点击事件监听
 */
final class SixLayoutClickListener implements View.OnClickListener {
    private SixLayout layout;

    /**
     * 构造器,传入调用者
     */
    SixLayoutClickListener(SixLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // 顶部普通视图
            case R.id.view_up:
                // 双击(两次点击间隔不超过380毫秒)时立即重新随机移动
                if (System.currentTimeMillis() - layout.lastUpdate > 380) { // 此时为单次点击
                    layout.lastUpdate = System.currentTimeMillis();
                } else { // 此时两次点击间隔不超过380毫秒
                    // Message 3 requeues itself, so any pending copy is removed first to keep only
                    // one queued.
                    layout.handler.removeMessages(3);
                    layout.handler.sendEmptyMessage(3); // 使用现行的时间间隔立即开始重新随机移动
                }
                break;
            case R.id.tv_hour: // 小时视图
            case R.id.tv_year: // 日期视图
                Intent intentSetting = new Intent(layout, Sitting.class);
                layout.startActivity(intentSetting); // 启动Sitting页面
                layout.finish(); // 结束当前Activity页面
                break;
            case R.id.tv_sign:
                // 签名设置界面
                Intent intentSetSign = new Intent(layout, SetSign.class);
                layout.startActivity(intentSetSign);
                layout.finish();
                break;
        }
    }
}
