/*
 * Lists the drug names passed in the "yaopin_list" extra through TextListAdapter, and hands taps
 * on list items to YaoPinItemClickListener.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;

import java.util.ArrayList;
import java.util.List;

public class YaoPinFenLeiActivity extends MyActivity {

    ListView listView;
    TextListAdapter adapter;

    String pageName;

    List yaoPinList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhihuixilie_yaopinxiangxi);
        listView = (ListView) findViewById(R.id.listView1);

        Intent intent = this.getIntent();

        pageName = intent.getStringExtra("pageName");
        // Replaces the initial empty list with the list from the intent; getStringArrayListExtra
        // returns null when the extra is absent.
        yaoPinList = intent.getStringArrayListExtra("yaopin_list");

        this.adapter = new TextListAdapter(this, yaoPinList);
        this.listView.setAdapter(this.adapter);
        // The listener receives this activity, so it can reach listView and yaoPinList.
        this.listView.setOnItemClickListener(new YaoPinItemClickListener(this));
    }
}
