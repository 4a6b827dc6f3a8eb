/*
 * Click listener for WenDaActivity that prepares the voice popup and shows it anchored at the
 * bottom of the clicked view's window.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.Gravity;
import android.view.View;

import com.melvelin.gccss_8.R;

/**
 * Opens the voice panel; on this screen a tap above it cancels, so its 取消 button is hidden.
 */
final class RetreatClickListener implements View.OnClickListener {
    final WenDaActivity activity;

    RetreatClickListener(WenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.voiceView.findViewById(R.id.cancel).setVisibility(View.GONE);
        // Resets the prompt each time the panel opens, replacing the dots that
        // ResultHandlerCallback may have left from an earlier recognition.
        this.activity.statusText.setText("点击开始说话");
        this.activity.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
