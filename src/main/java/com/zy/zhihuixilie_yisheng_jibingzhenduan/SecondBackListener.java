/*
 * Click listener that closes JianKangZhiKuSecondActivity by calling finish on it when the attached
 * view is clicked.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

final class SecondBackListener implements View.OnClickListener {
    final JianKangZhiKuSecondActivity activity;

    SecondBackListener(JianKangZhiKuSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
