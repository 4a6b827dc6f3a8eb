/*
 * Callback that XListView invokes both for a pull refresh and for a footer tap.
 */
package com.melvelin.common;

public interface XListViewListener {
    void onRefresh();
}
