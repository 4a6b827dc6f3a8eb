/*
 * One button toggles voice recognition on a WenDaActivity through its recognitionState field. From
 * idle it sets up the recognizer and moves the state to 1 only when startVoiceRecognition returns
 * 0. Otherwise the state stays 0 and the next tap tries again.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

import com.qq.wx.voice.recognizer.VoiceRecognizer;

/**
 * recognitionState 0 (idle): a tap starts recognition; 1 (recognizing): a tap stops it.
 */
final class CompleteClickListener implements View.OnClickListener {
    final WenDaActivity activity;

    CompleteClickListener(WenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.recognitionState == 0) {
            this.activity.initVoiceRecognizer();
            if (this.activity.startVoiceRecognition() == 0) {
                this.activity.statusText.setText("");
                this.activity.recognitionState = 1;
            }
            return;
        }
        if (1 == this.activity.recognitionState) {
            VoiceRecognizer.shareInstance().stop();
            // Disabling the button after stop keeps repeated taps from stopping twice; this
            // listener never re-enables it or resets the state.
            this.activity.completeButton.setEnabled(false);
        }
    }
}
