/*
 * Copies the integer "level" extra of each received broadcast into the level field of the
 * SixLayout passed to the constructor.
 */
package com.quarovan.blackclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 保存电量的广播接收器
 */
final class BatteryLevelReceiver extends BroadcastReceiver {
    private SixLayout layout;

    /**
     * 构造器，接收SixLayout实例为参数
     */
    BatteryLevelReceiver(SixLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // If the broadcast carries no "level" extra, 0 is stored.
        layout.level = intent.getIntExtra("level", 0);
    }
}
