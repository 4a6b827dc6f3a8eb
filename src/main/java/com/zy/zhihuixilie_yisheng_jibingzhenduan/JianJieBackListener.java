/*
 * Click listener that closes JianJieActivity by calling finish on it whenever the attached view is
 * clicked.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

final class JianJieBackListener implements View.OnClickListener {
    final JianJieActivity activity;

    JianJieBackListener(JianJieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
