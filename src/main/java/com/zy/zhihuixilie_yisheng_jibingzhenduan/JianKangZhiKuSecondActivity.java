/*
 * Shows search results for a key passed in the intent, in an XListView with pull-to-refresh and
 * load-more. SecondDataTask runs the first search in onCreate and SecondSearchTask runs on each
 * refresh, both behind a loading dialog. refreshList ends the list's refresh and load-more
 * indicators. A tapped row opens WebViewActivity with that result's knowledge page.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvelin.common.XListView;
import com.melvelin.common.XListViewListener;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.DialogHelper;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JianKangZhiKuSecondActivity extends MyActivity implements AdapterView.OnItemClickListener, XListViewListener
{
    MyApplication app;

    private Intent intent;

    CdssDbHelper helper;

    Dialog progressDialog;

    XListView resultList;

    List results = new ArrayList();

    /**
     * Replaced in onCreate by the "key" extra, which is also shown as the title.
     */
    String key = "";

    List allResults = new ArrayList();

    /**
     * Page numbering starts at 1, with 20 results per page.
     */
    int pageIndex = 1, pageSize = 20;

    String range;

    private TextView titleView, backButton;

    @Override public final void onRefresh()
    {
        progressDialog = DialogHelper.createLoadingDialog(this, "搜索中...");

        progressDialog.show();

        SecondSearchTask task = new SecondSearchTask(this);

        task.execute(new HashMap[0]);
    }

    /**
     * Stops both indicators, since either a refresh or a load-more may be in progress, and labels
     * the refresh time as just now.
     */
    protected final void refreshList()
    {
        resultList.stopRefresh();
        resultList.stopLoadMore();

        resultList.setRefreshTime("刚刚");

    }

    @Override protected void onCreate(Bundle instance)
    {
        super.onCreate(instance);

        setContentView(R.layout.zhihuixilie_jiangkangzhikusecond);

        app = (MyApplication) getApplication();

        intent = getIntent();

        key = intent.getStringExtra("key");

        range = intent.getStringExtra("range");

        helper = new CdssDbHelper(this);

        titleView = (TextView) findViewById(R.id.tv_title);

        titleView.setText(key);

        backButton = (TextView) findViewById(R.id.btn_back);

        backButton.setOnClickListener(new SecondBackListener(this));// 设置返回按钮的监听器

        resultList = (XListView) findViewById(R.id.resultListView);

        // Load-more and refresh are enabled before the listener that receives their events is
        // attached.
        resultList.initLoadMore();
        resultList.initRefresh();
        resultList.setOnItemClickListener(this);
        resultList.setXListViewListener(this);

        results.clear();

        progressDialog = DialogHelper.createLoadingDialog(this, "搜索中...");

        progressDialog.show();

        SecondDataTask task = new SecondDataTask(this);

        task.execute(new HashMap[0]);
    }

    @Override public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Row positions run one ahead of results indices: position 1 opens results.get(0).
        com.melvelin.knowledgemining.KnowledgeResult item = (com.melvelin.knowledgemining.KnowledgeResult) results.get(position - 1);

        Intent intent = new Intent();

        intent.putExtra("pageName", item.knowledgePage);

        intent.setClass(this, WebViewActivity.class);

        startActivity(intent);

    }
}
