/*
 * Makes the grouped list act like an accordion, with demo.selectedIndex holding the last tapped
 * group and -1 meaning none. Tapping a new group collapses the old one and expands the new one;
 * tapping the same group toggles it. For example, with index 2, tapping 2 collapses it, and
 * tapping 3 then collapses 2 and opens 3. Returning true stops the list's own expand handling, and
 * setSelection scrolls the tapped group into view.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Demo demo;

    GroupClickListener(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (this.demo.selectedIndex == -1) {
            this.demo.expandableList.expandGroup(groupPosition);
        }
        if (this.demo.selectedIndex != -1 && this.demo.selectedIndex != groupPosition) {
            this.demo.expandableList.collapseGroup(this.demo.selectedIndex);
            this.demo.expandableList.expandGroup(groupPosition);
        } else if (this.demo.selectedIndex == groupPosition) {
            if (this.demo.expandableList.isGroupExpanded(groupPosition)) {
                this.demo.expandableList.collapseGroup(groupPosition);
            } else if (!this.demo.expandableList.isGroupExpanded(groupPosition)) {
                this.demo.expandableList.expandGroup(groupPosition);
            }
        }
        this.demo.selectedIndex = groupPosition;
        this.demo.expandAdapter.notifyDataSetInvalidated();
        this.demo.expandableList.setSelection(groupPosition);
        return true;
    }
}
