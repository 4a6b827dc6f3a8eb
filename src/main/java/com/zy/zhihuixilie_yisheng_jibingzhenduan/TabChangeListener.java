/*
 * Tab-change listener for Demo that compares the tab id with the literal 问答模式, so the refresh
 * depends on that tab's tag staying exactly that string.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.widget.TabHost;

/**
 * Switching to the 问答模式 tab redraws the selected-symptom grid.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final Demo demo;

    TabChangeListener(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void onTabChanged(String tabId) {
        if ("问答模式".equals(tabId)) {
            this.demo.refreshCollectedGrid();
        }
    }
}
