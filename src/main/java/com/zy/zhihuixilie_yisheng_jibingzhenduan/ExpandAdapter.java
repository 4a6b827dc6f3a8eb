/*
 * Backs an expandable list with GroupData groups, each showing its name and its children's text,
 * using one item layout for both kinds of row. Ids are plain positions and declared unstable, so
 * the list view does not rely on them across data changes. An expanded group row turns light green
 * and every other row is repainted white, which matters because recycled rows may still carry the
 * green of a former group.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvelin.entity.GroupData;
import com.melvelin.gccss_8.R;

import java.util.List;

/**
 * Body parts as groups and their organs as children, each a line of text.
 */
public class ExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<GroupData> groups;

    public ExpandAdapter(Context context, List<GroupData> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's children list must be non-null; an empty list gives a group that expands
        // to nothing.
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent);
        view.setText(groups.get(groupPosition).name);
        view.setBackgroundColor(isExpanded ? Color.rgb(0xA5, 0xD6, 0xA7) : Color.WHITE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent);
        // String concatenation lets any child object work: its toString appears indented by four
        // spaces, and a null child shows as the text null.
        view.setText("    " + getChild(groupPosition, childPosition));
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    private TextView row(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zhihuixilie_item, parent, false);
        }
        // The cast requires the item layout's root view to be a TextView.
        return (TextView) convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
