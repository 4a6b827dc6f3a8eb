/*
 * Refresh handler for a JiuYiActivity's MyListView that, on every pull, reloads the activity's
 * drugs for the fixed category 西药 through loadDrugs.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import com.melvelin.gccss.MyListView;

final class XiyaoRefreshListener implements MyListView.OnRefreshListener {
    final JiuYiActivity activity;

    XiyaoRefreshListener(JiuYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadDrugs("西药");
    }
}
