/*
 * Shows a knowledge page in a WebView, titled from the "pageName" extra and loaded from the server
 * base URL plus the encoded name plus ".ashx". It also records the visit in the konwlege_active
 * table as a type "1" entry dated today. The database helper opened in onCreate is closed in
 * onDestroy.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.DateUtil;
import com.melvelin.gclass.MyApplication;

import java.net.URLEncoder;

public class WebViewActivity extends MyActivity {

    private SQLiteDatabase database;

    String pageName;
    WebView webView;
    TextView shareButton;
    ProgressBar progressBar;
    TextView backButton;
    TextView titleView;
    CdssDbHelper dbHelper;
    MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_knowledge_ele_detail_page);
        app = (MyApplication) getApplication();
        dbHelper = new CdssDbHelper(this);
        database = dbHelper.getWritableDatabase();

        this.webView = (WebView) findViewById(R.id.knowledgeWebView);
        shareButton = (TextView) findViewById(R.id.btnToolsFx);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_top);

        backButton = (TextView) findViewById(R.id.backmenubtn);
        titleView = (TextView) findViewById(R.id.knowledgeTitletextView);
        shareButton.setVisibility(View.INVISIBLE);
        Intent intent = this.getIntent();

        pageName = intent.getStringExtra("pageName");
        titleView.setText(pageName);

        // WebChromeClientImpl receives this activity, which gives it access to the page's views.
        this.webView.setWebChromeClient(new WebChromeClientImpl(this));

        // pageName must be present, because URLEncoder.encode needs a non-null string. The
        // one-argument encode uses the platform default charset, and, for example, a space becomes
        // "+".
        this.webView.loadUrl(app.getServerUrl() + URLEncoder.encode(pageName) + ".ashx");
        backButton.setOnClickListener(new WebBackClickListener(this));


        // Deleting before inserting keeps a single type "1" row per title, so reopening a page
        // refreshes its date instead of adding another row.
        database.delete("konwlege_active", "title=? and type=\"1\"", new String[]{pageName});
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", pageName);
        contentValues.put("active_date", DateUtil.today());
        contentValues.put("type", "1");
        database.insert("konwlege_active", null, contentValues);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper releases the writable database obtained in onCreate.
        dbHelper.close();
    }
}
