/*
 * Activity whose onCreate reads the passed TitleContent, builds one HashMap per paragraph under
 * the keys title and content, and binds those maps to listView1 through a SimpleAdapter on the
 * platform simple_list_item_2 layout.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melvelin.entity.Paragraph;
import com.melvelin.entity.TitleContent;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the paragraphs of the TitleContent passed in "title_content", each row its title and text.
 */
public class tabhostItem1Activity extends MyActivity {
    ListView listView;
    TitleContent content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhihuixilie_tabhost3);
        listView = (ListView) findViewById(R.id.listView1);
        // The extra is required: content is used without a null check, so starting this screen
        // without it fails in the loop below.
        content = (TitleContent) getIntent().getSerializableExtra("title_content");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Object item : content.getParagraphs()) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", ((Paragraph) item).getTitle());
            row.put("content", ((Paragraph) item).getContent());
            rows.add(row);
        }
        // The key array and the id array pair up by position: title fills text1 and content fills
        // text2.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
