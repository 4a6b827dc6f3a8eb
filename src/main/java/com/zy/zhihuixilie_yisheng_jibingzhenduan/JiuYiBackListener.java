/*
 * Click listener that closes JiuYiActivity by calling finish on it when the view is clicked.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

final class JiuYiBackListener implements View.OnClickListener {
    final JiuYiActivity activity;

    JiuYiBackListener(JiuYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
