/*
 * Shows a list that JianKangDataTask fills in the background behind a loading dialog, with row
 * clicks and the back button handled by separate listener classes that receive this activity.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JianKangZhiKuActivity extends MyActivity
{
    ListView listView;

    Dialog progressDialog;

    Context context;

    CdssDbHelper helper;

    TextListAdapter adapter;

    List items;

    private TextView backButton;

    @Override protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.zhihuixilie_jiangkangzhiku);

        context = this;

        helper = new CdssDbHelper(context);

        backButton = (TextView) findViewById(R.id.btn_back);

        backButton.setOnClickListener(new JianKangBackListener(this));

        listView = (ListView) findViewById(R.id.listView1);

        progressDialog = DialogHelper.createLoadingDialog(context, "请稍后...");

        progressDialog.show();

        // items is created before the task is started so the task has a list to fill.
        items = new ArrayList();

        items.clear();

        HashMap<String, String> params = new HashMap<String, String>();

        new JianKangDataTask(this).execute(params);

        // Row clicks go to JianKangItemListener, which is given this activity and so can reach its
        // fields.
        listView.setOnItemClickListener(new JianKangItemListener(this));
    }
}
