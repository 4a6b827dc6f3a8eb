/*
 * Screen that lists diseases from the local CdssDbHelper and fetches the chosen page from the
 * server when one is tapped. onCreate flattens the items of every group into pageNames, which
 * backs a TextListAdapter; the back and item listeners are constructed with this activity.
 * loadPage takes the activity as an argument and is package-visible, and ZhaoYaoTabHostActivity
 * calls it. It checks connectivity first, then shows a blocking dialog and runs
 * ZhaoYaoFenLeiLoadTask.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.entity.TitleContent;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.DialogHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.NetworkUtil;
import com.melvelin.model.PartGroup;
import com.zy.zhihuixilie_yisheng_jibingzhenduan.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The find-a-drug diseases of every DuiZengZhaoYaoDisease group, one row each; a tap loads that
 * page from the server and opens it.
 */
public class ZhaoYaoFenLeiActivity extends MyActivity {
    Context context;
    MyApplication app;
    Dialog progressDialog;
    TitleContent pageContent;
    /**
     * Rows appear in group order, with each group's items appended as they come and none removed
     * as duplicates.
     */
    List pageNames = new ArrayList();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhihuixilie_jibingfenlei);
        context = this;
        app = (MyApplication) getApplication();
        ((TextView) findViewById(R.id.tv_title)).setText("对症找药");
        findViewById(R.id.tv_jibingfenlei_fanhui).setOnClickListener(new ZhaoYaoFenLeiCloseListener(this));
        listView = (ListView) findViewById(R.id.lv_jibingfenlei);
        for (Object group : new CdssDbHelper(this).getDuiZengGroups()) {
            // Each group must be a PartGroup with a non-null items list, or the cast or addAll
            // throws.
            pageNames.addAll(((PartGroup) group).items);
        }
        listView.setAdapter(new TextListAdapter(this, pageNames));
        listView.setOnItemClickListener(new ZhaoYaoFenLeiItemClickListener(this));
    }

    static void loadPage(ZhaoYaoFenLeiActivity activity, String name) {
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            Toast.makeText(activity.context, "请先检查网络！", Toast.LENGTH_SHORT).show();
        } else {
            // The user cannot cancel this dialog, so it stays until progressDialog is dismissed.
            activity.progressDialog = DialogHelper.createLoadingDialog(activity.context, "加载中...");
            activity.progressDialog.show();
            new ZhaoYaoFenLeiLoadTask(activity, name).execute();
        }
    }
}
