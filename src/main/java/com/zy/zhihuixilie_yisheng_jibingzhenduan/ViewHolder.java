/*
 * Caches a row's TextView, so SelectionAdapter can skip findViewById on recycled rows.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.widget.TextView;

public final class ViewHolder {
    final SelectionAdapter adapter;
    public TextView textView;

    public ViewHolder(SelectionAdapter adapter) {
        this.adapter = adapter;
    }
}
