/*
 * Abstract BaseAdapter subtype that adds nothing, so subclasses supply all four adapter methods.
 */
package com.zy.adapter;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter {
}
