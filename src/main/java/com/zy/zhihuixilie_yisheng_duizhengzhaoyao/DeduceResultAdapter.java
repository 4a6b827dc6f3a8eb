/*
 * Adapts a list of PageItem to the platform's two-line row layout, reusing recycled rows. The
 * first line shows the page name as plain text. The second parses the symptoms as HTML, so the
 * font tags around matched symptoms change their colour instead of showing as text.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.guidetodeduce.PageItem;

import java.util.List;

/**
 * One row per deduced page: its name, then its symptoms with the matched ones' font tags
 * rendered.
 */
public final class DeduceResultAdapter extends BaseAdapter {
    Context context;
    List<PageItem> items;

    public DeduceResultAdapter(Context context, List<PageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // The list must not be null; an empty one shows no rows.
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PageItem item = this.items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(Html.fromHtml(item.symptoms));
        return convertView;
    }
}
