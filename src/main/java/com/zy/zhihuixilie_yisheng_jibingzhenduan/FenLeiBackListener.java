/*
 * Click listener that closes JiBingFenLeiActivity by calling finish on it whenever the attached
 * view is clicked.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

final class FenLeiBackListener implements View.OnClickListener {
    final JiBingFenLeiActivity activity;

    FenLeiBackListener(JiBingFenLeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
