/*
 * Passes the broadcast's SymptomItem from extra z, and its status (false when missing), to
 * Demo.updateCollected.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelin.guidetodeduce.SymptomItem;

/**
 * Receives the "com.demo" broadcast that SelectionClickListener sends for a tapped symptom.
 */
final class DemoReceiver extends BroadcastReceiver {
    final Demo demo;

    DemoReceiver(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing z extra gives null, and one of another type throws ClassCastException.
        this.demo.updateCollected((SymptomItem) intent.getSerializableExtra("z"), intent.getBooleanExtra("status", false));
    }
}
