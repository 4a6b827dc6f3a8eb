/*
 * Text watcher for WenDaActivity's search field that keeps the search button's label in step with
 * what the input holds.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit sets the search button to "智能分析"; a field left empty sets "推导".
 */
final class SearchTextWatcher implements TextWatcher {
    final WenDaActivity activity;

    SearchTextWatcher(WenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // afterTextChanged runs after onTextChanged, so for empty text 推导 overrides 智能分析. Example:
        // deleting the last character leaves the label 推导.
        if (s.toString().equals("")) {
            this.activity.searchButton.setText("推导");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.searchButton.setText("智能分析");
    }
}
