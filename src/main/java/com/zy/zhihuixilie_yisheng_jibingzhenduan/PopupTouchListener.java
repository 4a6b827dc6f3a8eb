/*
 * Closes the voice popup and cancels recognition when a finger lifts above the popup's content; a
 * non-zero cancel result resets the screen to idle.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.MotionEvent;
import android.view.View;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.melvelin.gccss_8.R;

final class PopupTouchListener implements View.OnTouchListener {
    final Demo demo;

    PopupTouchListener(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // getTop is measured from pop_layout's parent and getY from the touched view, so the two
        // share a frame only when the touched view is that parent.
        int popupTop = this.demo.voiceView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        // a tap above the popup content closes it and cancels recognition
        if (event.getAction() == MotionEvent.ACTION_UP && y < popupTop) {
            this.demo.popupWindow.dismiss();
            int result = VoiceRecognizer.shareInstance().cancel();
            if (result != 0) {
                this.demo.stopTimers();
                this.demo.statusText.setText("点击开始说话");
                this.demo.recognizeState = 0;
                this.demo.voiceButton.setEnabled(true);
            }
        }
        // Returns true for every event, so the popup consumes all touches, not just the closing
        // one.
        return true;
    }
}
