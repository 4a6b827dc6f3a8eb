/*
 * Item-click listener for JiBingFenLeiActivity that sends exactly one symptom, the tapped row, to
 * ZhaoYaoJianJieActivity.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.ZhaoYaoJianJieActivity;

import java.util.ArrayList;

/**
 * Opens the deduce results for the tapped symptom, passing on this screen's organ and menu extras.
 */
final class FenLeiItemListener implements AdapterView.OnItemClickListener {
    final JiBingFenLeiActivity activity;

    FenLeiItemListener(JiBingFenLeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> symptoms = new ArrayList<>();
        // position indexes activity.items, the list FenLeiDataTask bound to the adapter, so row
        // and name match; the receiver reads "zztzs" as a string array list, hence the one-element
        // list.
        symptoms.add((String) this.activity.items.get(position));
        Intent intent = new Intent(this.activity.context, ZhaoYaoJianJieActivity.class);
        // Copies every extra of the intent that opened this screen; "zztzs" is put afterwards, so
        // it replaces any "zztzs" the old intent carried.
        intent.putExtras(this.activity.getIntent());
        intent.putStringArrayListExtra("zztzs", symptoms);
        this.activity.startActivity(intent);
    }
}
