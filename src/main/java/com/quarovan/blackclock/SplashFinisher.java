/*
 * Calls the splash's openLayout and then finishes the splash, in that order.
 */
package com.quarovan.blackclock;

/**
 * 闪屏结束任务
 */
final class SplashFinisher implements Runnable {
    private Splash splash;

    /**
     * 构造器
     */
    SplashFinisher(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        splash.openLayout();
        splash.finish();
    }
}
