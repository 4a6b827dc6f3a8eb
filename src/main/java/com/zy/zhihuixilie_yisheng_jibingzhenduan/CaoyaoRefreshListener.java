/*
 * Pull-to-refresh handler that reloads the JiuYiActivity drug list for the 中草药 category.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import com.melvelin.gccss.MyListView;

final class CaoyaoRefreshListener implements MyListView.OnRefreshListener {
    final JiuYiActivity activity;

    CaoyaoRefreshListener(JiuYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadDrugs("中草药");
    }
}
