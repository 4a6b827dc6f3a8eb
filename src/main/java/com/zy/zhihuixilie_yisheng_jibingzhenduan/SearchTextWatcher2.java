/*
 * Keeps the search button label in step with the field: every edit sets 智能分析, and because
 * afterTextChanged runs after onTextChanged, clearing the field leaves 推导.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2 implements TextWatcher {
    final Demo demo;

    SearchTextWatcher2(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.equals("")) {
            this.demo.searchButton.setText("推导");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.demo.searchButton.setText("智能分析");
    }
}
