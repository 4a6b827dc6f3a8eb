/*
 * Handler callback for WenDaActivity's timer messages. It ignores the message contents and updates
 * statusText through DemoHandlerCallback.nextDots only while recognitionState is 2.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.Handler;
import android.os.Message;

/**
 * Each RecognizeTimerTask tick steps the dots after "识别中" while recognition runs (state 2).
 */
final class ResultHandlerCallback implements Handler.Callback {
    final WenDaActivity activity;

    ResultHandlerCallback(WenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (this.activity.recognitionState == 2) {
            this.activity.statusText.setText(DemoHandlerCallback.nextDots(this.activity.statusText.getText()));
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
