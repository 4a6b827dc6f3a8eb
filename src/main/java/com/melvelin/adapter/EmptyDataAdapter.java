/*
 * Fills a list view with one placeholder row reading 暂无数据, centred and as tall as the list, so the
 * notice sits in the middle of the empty list. The row is disabled and has no item behind it, so
 * taps on it do nothing.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A single disabled row telling that the list has no data.
 */
public class EmptyDataAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;

    public EmptyDataAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText("暂无数据");
        view.setGravity(android.view.Gravity.CENTER);
        // The list's height is read when the row is built; before the list is laid out this is 0,
        // and the row is then only as tall as its text.
        view.setMinHeight(listView.getHeight());
        return view;
    }
}
