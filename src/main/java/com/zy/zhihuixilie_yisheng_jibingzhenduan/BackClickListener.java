/*
 * Click listener holding a TabHostActivity; any click on its view finishes that activity.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

/**
 * Closes the page host.
 */
final class BackClickListener implements View.OnClickListener {
    final TabHostActivity host;

    BackClickListener(TabHostActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.finish();
    }
}
