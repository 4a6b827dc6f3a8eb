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

/**
 * Lists the selected symptoms. Tapping one broadcasts its deselection under action.
 */
final class SelectionAdapter extends BaseAdapter {
    final Activity demo;
    String action = "com.demo";
    Context context;
    private List items;
    private LayoutInflater inflater;

    public SelectionAdapter(Activity demo, Context context, List list1) {
        this.demo = demo;
        this.context = context;
        this.items = list1;
        // A null list becomes an empty one. items is assigned only here, so it is never null
        // afterwards.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items == null && this.items.size() <= 0 ? 0 : this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // Returns the position, not the SymptomItem.
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the root layout params from
            // item_tuidao_zztz_select.
            convertView = this.inflater.inflate(R.layout.item_tuidao_zztz_select, (ViewGroup) null);
            holder = new ViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SymptomItem z = (SymptomItem) this.items.get(position);
        holder.textView.setText(z.name);
        // A new listener is created on every bind because recycled rows must report the item they
        // now show.
        holder.textView.setOnClickListener(new SelectionClickListener(this, z));
        return convertView;
    }
}
