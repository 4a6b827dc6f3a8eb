/*
 * Click handler tied to a Demo: each click resets the Demo's status label to the start prompt,
 * then shows its popup at the bottom of the clicked view's window.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.Gravity;
import android.view.View;

/**
 * Opens the voice panel over the screen, ready to start.
 */
final class TuidaoClickListener implements View.OnClickListener {
    final Demo demo;

    TuidaoClickListener(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void onClick(View v) {
        this.demo.statusText.setText("点击开始说话");
        this.demo.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
