/*
 * Click listener that closes JianKangZhiKuActivity by calling finish on it whenever the attached
 * view is clicked.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

final class JianKangBackListener implements View.OnClickListener {
    final JianKangZhiKuActivity activity;

    JianKangBackListener(JianKangZhiKuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
