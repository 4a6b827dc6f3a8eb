/*
 * Works like the 中草药 listener but reloads with the 中成药 category, so each list keeps its own
 * category string.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import com.melvelin.gccss.MyListView;

final class ChengyaoRefreshListener implements MyListView.OnRefreshListener {
    final JiuYiActivity activity;

    ChengyaoRefreshListener(JiuYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadDrugs("中成药");
    }
}
