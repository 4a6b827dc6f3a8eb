/*
 * Shows the drug names from the TitleContent passed as the title_content intent extra, using an
 * EmptyDataAdapter when that list is null or empty and a TextListAdapter otherwise.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.melvelin.entity.TitleContent;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MyApplication;
import com.zy.zhihuixilie_yisheng_jibingzhenduan.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

public class tabhostItem3Activity extends MyActivity {
	ListView listView;
	MyApplication app;
	Context context;
	Dialog dialog;
	TitleContent content = new TitleContent();
	TextListAdapter adapter;
	List items = new ArrayList();
	List entries = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhihuixilie_tabhost3);
		context = this;
		listView = (ListView) findViewById(R.id.listView1);
		app = (MyApplication) getApplication();
		// The intent must carry title_content: a missing extra leaves content null, and the
		// getDrugList call on the next line would then throw.
		content = (TitleContent) getIntent().getSerializableExtra("title_content");
		items = content.getDrugList();
		if (items == null || items.size() <= 0)
		{
			com.melvelin.adapter.EmptyDataAdapter emptyAdapter = new com.melvelin.adapter.EmptyDataAdapter(this,listView);
			listView.setAdapter(emptyAdapter);
		}
		else
		{
			adapter = new TextListAdapter(this, items);
			listView.setAdapter(adapter);
		}
		// The item listener is attached in both cases, including when the empty-data adapter is
		// showing.
		listView.setOnItemClickListener(new TabhostItem3ItemClickListener(this));
	}
}
