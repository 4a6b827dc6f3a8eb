/*
 * Tab container screen: onCreate sets the layout and adds two tabs. Each tab uses an inflated
 * custom indicator and launches its own activity as the tab content.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvelin.gccss_8.R;

/**
 * Hosts JiBingExpandActivity (导航模式) and WenDaActivity (问答模式) as two tabs; they build their
 * dialogs on this parent.
 */
public class JiBingZhenDuanActivity extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jibingzhenduan);
        addTab("导航模式", JiBingExpandActivity.class);
        addTab("问答模式", WenDaActivity.class);
    }

    /**
     * The label is both the tag given to newTabSpec and the visible text, so the tab ids are
     * exactly 导航模式 and 问答模式; renaming a label changes its id too.
     */
    private void addTab(String label, Class<?> screen) {
        // Inflated without a parent, because the TabHost attaches the indicator itself when the
        // tab is added.
        View indicator = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        ((TextView) indicator.findViewById(R.id.tab_label)).setText(label);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec(label).setIndicator(indicator).setContent(new Intent(this, screen)));
    }
}
