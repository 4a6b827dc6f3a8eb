/*
 * TimerTask shared by Demo and WenDaActivity. Each constructor captures that screen's handler, and
 * run only sends message 0, leaving all view work to the handler on the UI thread.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the timer thread; each tick posts a message to the screen's handler on the UI thread.
 */
final class RecognizeTimerTask extends TimerTask {
    final Handler handler;

    RecognizeTimerTask(Demo demo) {
        this.handler = demo.uiHandler;
    }

    RecognizeTimerTask(WenDaActivity activity) {
        this.handler = activity.handler;
    }

    @Override
    public final void run() {
        this.handler.sendEmptyMessage(0);
    }
}
