/*
 * Forwards a received intent to WenDaActivity.updateItem: the symptom from the z extra and its
 * status, which defaults to false when missing.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelin.guidetodeduce.SymptomItem;

/**
 * Receives the "com.demo" broadcast that SelectionClickListener sends for a tapped symptom.
 */
final class ActionReceiver extends BroadcastReceiver {
    final WenDaActivity activity;

    ActionReceiver(WenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The z extra must be a SymptomItem, or the cast throws.
        this.activity.updateItem((SymptomItem) intent.getSerializableExtra("z"), intent.getBooleanExtra("status", false));
    }
}
