/*
 * Click handler that calls finish() on the WebViewActivity handed to its constructor; the clicked
 * view itself is ignored.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

/**
 * Closes the knowledge page.
 */
final class WebBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
