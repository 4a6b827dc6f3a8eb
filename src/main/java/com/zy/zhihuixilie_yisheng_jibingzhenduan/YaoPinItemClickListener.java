/*
 * Item-click handler for a YaoPinFenLeiActivity list that starts WebViewActivity with the tapped
 * row's name as the pageName extra.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the knowledge page of the tapped drug.
 */
final class YaoPinItemClickListener implements AdapterView.OnItemClickListener {
    final YaoPinFenLeiActivity activity;

    YaoPinItemClickListener(YaoPinFenLeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        // position indexes yaoPinList directly, so the list's adapter rows must match that list
        // one-to-one and in the same order.
        intent.putExtra("pageName", (String) this.activity.yaoPinList.get(position));
        this.activity.startActivity(intent);
    }
}
