/*
 * Shows three tabs of drug lists, each with pull-to-refresh, and loads one drug type at a time
 * through loadDrugs. loadDrugs maps a type name to its list. Offline, it reports that on the list;
 * online, it clears the shared items, puts an empty adapter in place and starts LoadDrugsTask
 * behind a loading dialog. A tapped row opens WebViewActivity with the drug's knowledge page,
 * looked up in items by the row id. All three lists read the same items list, so it holds only the
 * most recently loaded type.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.DrugListAdapter;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss.MyListView;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.ConfigUtil;
import com.melvelin.gclass.DialogHelper;
import com.melvelin.gclass.DrugInfo;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiuYiActivity extends MyActivity implements AdapterView.OnItemClickListener
{
    TabHost tabHost;

    MyListView westernList, patentList, herbList;

    TextView backButton;

    /**
     * Shared by all three tabs; each load clears it.
     */
    List items = new ArrayList();

    MyApplication app;

    Dialog progressDialog;

    @Override protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.zhuihuixilie_jiuyichangshi);

        app = (MyApplication) getApplication();

        westernList = (MyListView) findViewById(R.id.lv_xiyao);

        westernList.setOnItemClickListener(this);

        westernList.setOnRefreshListener(new XiyaoRefreshListener(this));

        patentList = (MyListView) findViewById(R.id.lv_chengyao);

        patentList.setOnItemClickListener(this);

        patentList.setOnRefreshListener(new ChengyaoRefreshListener(this));

        herbList = (MyListView) findViewById(R.id.lv_caoyao);

        herbList.setOnItemClickListener(this);

        herbList.setOnRefreshListener(new CaoyaoRefreshListener(this));

        backButton = (TextView) findViewById(R.id.tv_fanhui);

        backButton.setOnClickListener(new JiuYiBackListener(this));

        View westernTabView = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);

        TextView label = (TextView) westernTabView.findViewById(R.id.tab_label);

        label.setText("西药");

        View patentTabView = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);

        label = (TextView) patentTabView.findViewById(R.id.tab_label);

        label.setText("中成药");

        View herbTabView = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);

        label = (TextView) herbTabView.findViewById(R.id.tab_label);

        label.setText("中草药");

        tabHost = (TabHost) findViewById(R.id.tabhost);

        tabHost.setup();

        // The tab tags are the same strings that loadDrugs recognises.
        TabHost.TabSpec westernSpec = tabHost.newTabSpec("西药").setIndicator(westernTabView).setContent(R.id.lv_xiyao);

        tabHost.addTab(westernSpec);

        TabHost.TabSpec patentSpec = tabHost.newTabSpec("中成药").setIndicator(patentTabView).setContent(R.id.lv_chengyao);

        tabHost.addTab(patentSpec);

        TabHost.TabSpec herbSpec = tabHost.newTabSpec("中草药").setIndicator(herbTabView).setContent(R.id.lv_caoyao);

        tabHost.addTab(herbSpec);

        tabHost.setOnTabChangedListener(new JiuYiTabListener(this));

        // Tab 0 is the western-drug tab, whose data is loaded right after.
        tabHost.setCurrentTab(0);

        loadDrugs("西药");

    }

    /**
     * Offline, the notice and refresh end go to the list of the type asked for.
     */
    protected final void loadDrugs(String type)
    {
        // "中成药" selects patentList and "中草药" selects herbList; anything else, including "西药" and
        // null, falls back to westernList, since equals is called on the literal.
        MyListView listView = "中成药".equals(type) ? patentList : "中草药".equals(type) ? herbList : westernList;

        // 检查网络
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();

            ConfigUtil.showNoNetwork(this, listView);

            // Ends the pull-to-refresh indicator here, since no task will run to end it.
            listView.onRefreshComplete();

        } else
        {
            items.clear();

            // An adapter with no data is set first so the list shows empty while the task runs.
            DrugListAdapter adapter = new DrugListAdapter(
                    this, null, true);

            listView.setAdapter(adapter);

            progressDialog = DialogHelper.createLoadingDialog(this, "加载中...");

            progressDialog.show();

            LoadDrugsTask task = new LoadDrugsTask(this, type);

            task.execute(new HashMap[0]);
        }
    }

    @Override public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String knowledgePage;

        Intent intent;

        switch (parent.getId())
        {
        case R.id.lv_xiyao:

            // Negative ids, which a ListView reports for header and footer rows, are skipped;
            // otherwise the id is the index into items, so id 2 opens items.get(2). The three
            // cases differ only in the list id.
            if (id < 0)
                return;

            knowledgePage = ((DrugInfo) items.get((int) id)).getKnowledgePage();

            intent = new Intent(this, WebViewActivity.class);

            intent.putExtra("pageName", knowledgePage);

            startActivity(intent);
            break;

        case R.id.lv_chengyao:
            if (id < 0)
                return;

            knowledgePage = ((DrugInfo) items.get((int) id)).getKnowledgePage();

            intent = new Intent(this, WebViewActivity.class);

            intent.putExtra("pageName", knowledgePage);

            startActivity(intent);
            break;

        case R.id.lv_caoyao:
            if (id < 0)
                return;

            knowledgePage = ((DrugInfo) items.get((int) id)).getKnowledgePage();

            intent = new Intent(this, WebViewActivity.class);

            intent.putExtra("pageName", knowledgePage);

            startActivity(intent);
            break;
        }
    }
}
