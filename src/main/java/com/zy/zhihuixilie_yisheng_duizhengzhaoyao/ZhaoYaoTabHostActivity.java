/*
 * Runs the full ZhaoYaoFenLeiActivity setup, list included, then loads the page named by the Name
 * extra at once.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.os.Bundle;

/**
 * Opens the page named in "Name" the way ZhaoYaoFenLeiActivity opens a tapped one.
 */
public class ZhaoYaoTabHostActivity extends ZhaoYaoFenLeiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which sets the context field that loadPage reads.
        loadPage(this, getIntent().getStringExtra("Name"));
    }
}
