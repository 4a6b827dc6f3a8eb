/*
 * Click listener for a tabhostItem3Activity list: the tapped position indexes the activity's
 * items, and the string found there is passed to WebViewActivity as its pageName extra.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zy.zhihuixilie_yisheng_jibingzhenduan.WebViewActivity;

/**
 * Opens the knowledge page of the tapped drug.
 */
final class TabhostItem3ItemClickListener implements AdapterView.OnItemClickListener {
    final tabhostItem3Activity activity;

    TabhostItem3ItemClickListener(tabhostItem3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity.context, WebViewActivity.class);
        // The position is used as given, so the list must have no header rows and items must hold
        // strings.
        intent.putExtra("pageName", (String) this.activity.items.get(position));
        this.activity.startActivity(intent);
    }
}
