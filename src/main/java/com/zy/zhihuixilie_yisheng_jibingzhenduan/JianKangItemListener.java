/*
 * Item-click listener that starts JianKangZhiKuSecondActivity with the tapped hot word as its
 * "key" extra.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the search results for the tapped hot word, over all ranges.
 */
final class JianKangItemListener implements AdapterView.OnItemClickListener {
    final JianKangZhiKuActivity activity;

    JianKangItemListener(JianKangZhiKuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, JianKangZhiKuSecondActivity.class);
        // position indexes items as set by JianKangDataTask, so the key matches the row shown.
        intent.putExtra("key", (String) this.activity.items.get(position));
        // An empty string, not a missing extra, is what this screen passes for "range".
        intent.putExtra("range", "");
        this.activity.startActivity(intent);
    }
}
