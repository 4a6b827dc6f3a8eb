/*
 * Shows a list of strings, one per row, in the textView1 of the zhihuixilie_item layout, reusing
 * any row the list hands back.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_8.R;

import java.util.List;

public final class TextListAdapter extends BaseAdapter {
    Context context;
    List items;

    public TextListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // items must not be null; the constructor stores it as given.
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
            convertView = LayoutInflater.from(this.context).inflate(R.layout.zhihuixilie_item, null);
        }
        TextView content = (TextView) convertView.findViewById(R.id.textView1);
        // Each entry must be a CharSequence, or the cast throws ClassCastException.
        content.setText((CharSequence) this.items.get(position));
        return convertView;
    }
}
