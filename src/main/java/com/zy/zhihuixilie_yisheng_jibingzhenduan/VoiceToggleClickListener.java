/*
 * Toggles voice input through demo.recognizeState. From 0 it sets up the recognizer and starts
 * listening, moving to 1 only when startVoiceInput returns 0. From 1 it stops the shared
 * recognizer and disables the button until another handler enables it again.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

import com.qq.wx.voice.recognizer.VoiceRecognizer;

final class VoiceToggleClickListener implements View.OnClickListener {
    final Demo demo;

    VoiceToggleClickListener(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void onClick(View v) {
        if (this.demo.recognizeState == 0) {
            this.demo.initVoiceRecognizer();
            int result = this.demo.startVoiceInput();
            if (result == 0) {
                this.demo.statusText.setText("");
                this.demo.recognizeState = 1;
                return;
            }
            return;
        }
        if (1 == this.demo.recognizeState) {
            VoiceRecognizer.shareInstance().stop();
            this.demo.voiceButton.setEnabled(false);
        }
    }
}
