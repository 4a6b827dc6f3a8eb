/*
 * Shows the selected symptoms as tappable rows. Tapping a row hands its item to
 * SelectionClickListener, which broadcasts under the action string kept here.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_8.R;
import com.melvelin.guidetodeduce.SymptomItem;

import java.util.ArrayList;
import java.util.List;

final class SelectionAdapter extends BaseAdapter {
    final Activity activity;
    /**
     * Action that SelectionClickListener puts on its intents; a receiver must register for the
     * same string.
     */
    String action = "com.demo";
    Context context;
    private List items;
    private LayoutInflater inflater;

    public SelectionAdapter(Activity activity, Context context, List list) {
        this.activity = activity;
        this.context = context;
        this.items = list;
        // A null list becomes empty, so later size and get calls have a list to work on.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        // items is never null after the constructor, so this returns the list size.
        return this.items == null && this.items.size() <= 0 ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the SymptomItem at it.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and caches its TextView in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_tuidao_zztz_select, null);
            holder = new ViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every entry must be a SymptomItem, or the cast throws.
        SymptomItem item = (SymptomItem) this.items.get(position);
        holder.textView.setText(item.name);
        // A fresh listener is set on every bind, because a recycled row may now show a different
        // item.
        holder.textView.setOnClickListener(new SelectionClickListener(this, item));
        return convertView;
    }
}
