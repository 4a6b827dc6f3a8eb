/*
 * Chrome client for a WebViewActivity that copies each reported load progress, from 0 to 100, onto
 * the activity's progressBar.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The page's progress bar follows the load and is hidden once it reaches 100.
 */
final class WebChromeClientImpl extends WebChromeClient {
    final WebViewActivity activity;

    WebChromeClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar; any later report under 100, as on a new load, makes it
        // visible again.
        this.activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
