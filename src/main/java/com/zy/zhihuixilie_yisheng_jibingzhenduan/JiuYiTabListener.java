/*
 * Tab-change listener for JiuYiActivity that passes the new tab's id to loadDrugs unchanged, with
 * no mapping in between.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.widget.TabHost;

/**
 * Each tab's id is its drug type, so a tab change loads that type.
 */
final class JiuYiTabListener implements TabHost.OnTabChangeListener {
    final JiuYiActivity activity;

    JiuYiTabListener(JiuYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        this.activity.loadDrugs(tabId);
    }
}
