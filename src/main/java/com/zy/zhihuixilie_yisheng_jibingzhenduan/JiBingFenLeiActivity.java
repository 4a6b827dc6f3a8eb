/*
 * Opens a list screen for one entry picked on the previous screen. It reads the entry's name and
 * menu details from the launching intent and shows the name as the title. It wires the back button
 * and row clicks to helper listener classes, then starts FenLeiDataTask behind a loading dialog to
 * fill the list. The fields filled from extras are left for the task and listeners to read.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.DialogHelper;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiBingFenLeiActivity extends MyActivity
{
    TextView titleView, backButton;

    ListView listView;

    MyApplication app;

    Context context;

    CdssDbHelper helper = null;

    TextListAdapter adapter;

    SharedPreferences prefs;

    Dialog progressDialog;

    List items = new ArrayList();

    /**
     * level and moneyFlag come from the extras "level" and "money_flag", which
     * JiBingExpandActivity does not send, so they are null when this screen is opened from there.
     */
    String level, classifyName, menuId, qiGuanName, moneyFlag;

    private String price, menuName, menuFlag;

    @Override protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.zhihuixilie_jibingfenlei);

        context = this;

        app = (MyApplication) getApplication();

        prefs = getSharedPreferences("share", MODE_PRIVATE);

        helper = new CdssDbHelper(context);

        titleView = (TextView) findViewById(R.id.tv_title);

        backButton = (TextView) findViewById(R.id.tv_jibingfenlei_fanhui);

        backButton.setOnClickListener(new FenLeiBackListener(this));

        listView = (ListView) findViewById(R.id.lv_jibingfenlei);

        listView.setOnItemClickListener(new FenLeiItemListener(this));

        Intent intent = getIntent();

        qiGuanName = intent.getStringExtra("QiGuanName");

        titleView.setText(qiGuanName);

        classifyName = intent.getStringExtra("classifyname");

        level = intent.getStringExtra("level");

        menuId = intent.getStringExtra("menuid");

        // The price arrives under the extra "menuPrice" and is kept in price.
        price = intent.getStringExtra("menuPrice");

        menuName = intent.getStringExtra("menuName");

        menuFlag = intent.getStringExtra("menuFlag");
        moneyFlag = intent.getStringExtra("money_flag");

        progressDialog = DialogHelper.createLoadingDialog(context, "请稍后...");

        progressDialog.show();

        // items is emptied before the task starts so it holds only rows the task adds.
        items.clear();

        HashMap<String, String> params = new HashMap<String, String>();

        new FenLeiDataTask(this).execute(params);

    }
}
