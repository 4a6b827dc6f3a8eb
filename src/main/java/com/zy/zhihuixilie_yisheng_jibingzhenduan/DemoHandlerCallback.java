/*
 * Handler callback for a Demo: each message, whatever its content, advances the dots of statusText
 * while recognizeState is 2. In any other state the message is ignored, and it is always reported
 * as handled.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.Handler;
import android.os.Message;

/**
 * Each RecognizeTimerTask tick steps the dots after "识别中" while recognition runs (state 2).
 */
final class DemoHandlerCallback implements Handler.Callback {
    final Demo demo;

    DemoHandlerCallback(Demo demo) {
        this.demo = demo;
    }

    /** "识别中." → "识别中.." → "识别中..." → "识别中." */
    static String nextDots(CharSequence text) {
        String s = text.toString();
        // Text that does not end in three dots just gains one; for example 识别中 becomes 识别中. on the
        // first tick.
        return s.endsWith("...") ? "识别中." : s + ".";
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (this.demo.recognizeState == 2) {
            this.demo.statusText.setText(nextDots(this.demo.statusText.getText()));
        }
        return true;
    }
}
