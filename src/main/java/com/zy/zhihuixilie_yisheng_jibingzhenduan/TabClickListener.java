/*
 * Click listener for one tab of TabHostActivity; each instance holds its tab's page index, fixed
 * when the listener is built.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

/**
 * Turns the host's pager to the tapped tab's page.
 */
final class TabClickListener implements View.OnClickListener {
    final TabHostActivity host;
    final int index;

    TabClickListener(TabHostActivity host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        this.host.viewPager.setCurrentItem(this.index);
    }
}
