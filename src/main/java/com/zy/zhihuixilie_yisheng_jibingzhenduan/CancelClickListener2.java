/*
 * Dismisses the voice popup and cancels recognition; when cancel returns non-zero, the screen is
 * reset by hand to idle state 0, with timers stopped, the start prompt shown and the voice button
 * enabled.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

import com.qq.wx.voice.recognizer.VoiceRecognizer;

final class CancelClickListener2 implements View.OnClickListener {
    final Demo demo;

    CancelClickListener2(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void onClick(View v) {
        this.demo.popupWindow.dismiss();
        int result = VoiceRecognizer.shareInstance().cancel();
        if (result != 0) {
            this.demo.stopTimers();
            this.demo.statusText.setText("点击开始说话");
            this.demo.recognizeState = 0;
            this.demo.voiceButton.setEnabled(true);
        }
    }
}
