/*
 * Feeds a list of DrugInfo rows, each inflated from one item layout and showing only the drug's
 * name. The loading flag is read once, at construction, to decide whether the list is kept. A
 * loading adapter reports zero rows, so the list view never asks it for items or views.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_8.R;
import com.melvelin.gclass.DrugInfo;

import java.util.List;

/**
 * Rows of drug names; the row id is the position in the list. While loading the list is null and
 * no rows show.
 */
public class DrugListAdapter extends BaseAdapter {
    private final Context context;
    private final List<DrugInfo> drugs;

    public DrugListAdapter(Context context, List<DrugInfo> drugs, boolean loading) {
        this.context = context;
        // The list is dropped while loading; only getCount guards against the null, since with
        // zero rows getItem and getView are never called.
        this.drugs = loading ? null : drugs;
    }

    @Override
    public int getCount() {
        return drugs == null ? 0 : drugs.size();
    }

    @Override
    public Object getItem(int position) {
        return drugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with false sizes the row from parent's layout params
            // without attaching it; recycled rows skip this and only get new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.zhihuixilie_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView1)).setText(drugs.get(position).name);
        return convertView;
    }
}
