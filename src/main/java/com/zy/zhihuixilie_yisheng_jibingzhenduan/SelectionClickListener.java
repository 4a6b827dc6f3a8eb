/*
 * Reports the tapped symptom with the adapter's action string, putting the item under z and status
 * false, so a receiver registered for that action can remove it from the selection.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;
import android.view.View;

import com.melvelin.guidetodeduce.SymptomItem;

final class SelectionClickListener implements View.OnClickListener {
    final SymptomItem item;
    final SelectionAdapter adapter;

    SelectionClickListener(SelectionAdapter adapter, SymptomItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // broadcast that this symptom was deselected
        Intent intent = new Intent();
        intent.setAction(this.adapter.action);
        intent.putExtra("z", this.item);
        intent.putExtra("status", false);
        this.adapter.context.sendBroadcast(intent);
    }
}
