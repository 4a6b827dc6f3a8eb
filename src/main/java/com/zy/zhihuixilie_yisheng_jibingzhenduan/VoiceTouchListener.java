/*
 * Touch handler over a WenDaActivity's voice popup that closes the popup and, depending on the
 * recognizer's cancel result, resets the activity's recognition state.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.MotionEvent;
import android.view.View;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.melvelin.gccss_8.R;

/**
 * Lifting a finger above pop_layout closes the voice panel and cancels recognition.
 */
final class VoiceTouchListener implements View.OnTouchListener {
    final WenDaActivity activity;

    VoiceTouchListener(WenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int popupTop = this.activity.voiceView.findViewById(R.id.pop_layout).getTop();
        // Only a finger lift counts, and only when its Y in the touched view lies above
        // pop_layout's top edge as given by getTop().
        if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < popupTop) {
            this.activity.popupWindow.dismiss();
            // The timers, label, recognitionState and complete button are reset only when cancel()
            // returns nonzero; a 0 result leaves them as they were after the popup closes.
            if (VoiceRecognizer.shareInstance().cancel() != 0) {
                this.activity.cancelTimers();
                this.activity.statusText.setText("点击开始说话");
                this.activity.recognitionState = 0;
                this.activity.completeButton.setEnabled(true);
            }
        }
        return true;
    }
}
