/*
 * Screen that starts deducing as soon as it is created. It reads the symptom names from the zztzs
 * string-list extra, shows a non-cancelable 推导中... dialog and runs ZhaoYaoJianJieLoadTask. It
 * reuses the disease-list layout with a different title, and the list gets its click listener
 * before any adapter is set.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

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
import java.util.List;

/**
 * Deduce results for the symptoms in "zztzs": the pages that hold every one of them.
 */
public class ZhaoYaoJianJieActivity extends MyActivity {
    Context context;
    CdssDbHelper deduceHelper;
    ArrayList symptoms;
    List deduceResults = new ArrayList();
    DeduceResultAdapter resultAdapter;
    ListView listView;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhihuixilie_jibingfenlei);
        context = this;
        deduceHelper = new CdssDbHelper(this);
        // The extra is read once; symptoms stays null if the intent lacks it.
        symptoms = getIntent().getStringArrayListExtra("zztzs");
        ((TextView) findViewById(R.id.tv_title)).setText("推导结果");
        findViewById(R.id.tv_jibingfenlei_fanhui).setOnClickListener(new ZhaoYaoJianJieCloseListener(this));
        listView = (ListView) findViewById(R.id.lv_jibingfenlei);
        listView.setOnItemClickListener(new ZhaoYaoJianJieItemClickListener(this));
        progressDialog = DialogHelper.createLoadingDialog(this, "推导中...");
        progressDialog.show();
        new ZhaoYaoJianJieLoadTask(this).execute();
    }
}
