/*
 * Covers the knowledge search screens against the stub server: SouSuoActivity's toggle between
 * drug and disease search, JianKangZhiKuActivity's list of hot words, and
 * JianKangZhiKuSecondActivity's paged results. serverTitles asks the server directly, so the pages
 * a screen shows can be compared with the server's own order. pull simulates the downward drag
 * that reloads or pages a list, and the other tests in this package reuse it.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.NetworkUtil;
import com.melvelin.knowledgemining.KnowledgeResult;
import com.melvelin.knowledgemining.MiningHistoryItem;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The search screen's mode toggle; hot words → server search results → page. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeSearchTest {
    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
    }

    /**
     * A down at y 0 and an up at y 600 on the same x, 300 ms apart, make a long downward drag.
     * Both events go straight to onTouchEvent, and finishTasks lets the load they trigger finish.
     */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 600, 0));
        AppTest.finishTasks();
    }

    /**
     * The background must be a ColorDrawable, or the cast fails.
     */
    private static int color(TextView v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Disease mode is on at start. Tapping a mode sets its hint, colours that mode green and sets
     * the other one's background to transparent.
     */
    @Test
    public void searchScreenTogglesHintAndHighlightAndCancelFinishes() {
        SouSuoActivity a = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
        TextView drug = (TextView) a.findViewById(R.id.tv_yaopin), disease = (TextView) a.findViewById(R.id.tv_jibing);
        EditText input = (EditText) a.findViewById(R.id.et_shuru);
        assertEquals(Color.GREEN, color(disease));
        drug.performClick();
        assertEquals("请输入药品名称", input.getHint().toString());
        assertEquals(Color.GREEN, color(drug));
        assertEquals(Color.TRANSPARENT, color(disease));
        disease.performClick();
        assertEquals("请输入疾病名要名称", input.getHint().toString());
        assertEquals(Color.GREEN, color(disease));
        assertEquals(Color.TRANSPARENT, color(drug));
        a.findViewById(R.id.tv_quxiao).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Each row's text is read from its textView1. Tapping a word opens the results screen with
     * that word as the key and an empty range.
     */
    @Test
    public void hotWordsListedAndTapOpensTheirResults() {
        JianKangZhiKuActivity a = Robolectric.buildActivity(JianKangZhiKuActivity.class).setup().get();
        AppTest.finishTasks();
        ListView list = (ListView) a.findViewById(R.id.listView1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView1)).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("感冒", "高血压", "咳嗽")), new HashSet<>(rows));
        assertFalse(a.progressDialog.isShowing());
        shadowOf(list).performItemClick(rows.indexOf("高血压"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JianKangZhiKuSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("高血压", next.getStringExtra("key"));
        assertEquals("", next.getStringExtra("range"));
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** The server's titles for key, page 1 of size, asked directly. */
    private static List<String> serverTitles(String key, int size) throws Exception {
        HashMap<String, String> p = new HashMap<>();
        p.put("key", key);
        p.put("range", "");
        p.put("pageIndex", "1");
        p.put("pageSize", String.valueOf(size));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The first property of the reply is a JSON array of objects, each with a Title field.
        JSONArray arr = new JSONArray(NetworkUtil.callSoapMethod("SearchKnowledge", p, app, app.getServiceUrl()).getProperty(0).toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) titles.add(arr.getJSONObject(i).getString("Title"));
        return titles;
    }

    private static List<String> titles(JianKangZhiKuSecondActivity a) {
        List<String> t = new ArrayList<>();
        for (Object r : a.results) t.add(((KnowledgeResult) r).title);
        return t;
    }

    /**
     * pageSize is set on the activity object before setup, because the first page has already
     * loaded once setup and finishTasks are done. With pageSize 2 and at least 5 titles, setup
     * loads titles 1 and 2, the pull adds 3 and 4, and the footer click adds 5 and 6 (only 5 if
     * the server has exactly 5), leaving pageIndex at 3. The adapter count is the results plus 2
     * for header and footer, so row 2 is the second result.
     */
    @Test
    public void resultsPageByPageFromServerThenTapOpensPage() throws Exception {
        List<String> all = serverTitles("感冒", 100);
        assertTrue(all.size() >= 5);
        ActivityController<JianKangZhiKuSecondActivity> c = Robolectric.buildActivity(JianKangZhiKuSecondActivity.class,
                new Intent().putExtra("key", "感冒").putExtra("range", ""));
        c.get().pageSize = 2;
        JianKangZhiKuSecondActivity a = c.setup().get();
        AppTest.finishTasks();
        assertEquals("感冒", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(all.subList(0, 2), titles(a));
        assertFalse(a.progressDialog.isShowing());
        boolean saved = false;
        // The searched word must appear among the mining history rows saved in the local database.
        for (Object h : new CdssDbHelper(a).getMiningHistory()) saved |= "感冒".equals(((MiningHistoryItem) h).words);
        assertTrue(saved);

        pull(a.resultList);
        assertEquals(all.subList(0, 4), titles(a));
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) a.resultList.getAdapter();
        // The last adapter position is the footer view, and clicking it requests the next page.
        adapter.getView(adapter.getCount() - 1, null, a.resultList).performClick();
        AppTest.finishTasks();
        assertEquals(all.subList(0, Math.min(6, all.size())), titles(a));
        assertEquals(3, a.pageIndex);
        assertEquals(a.results.size() + 2, adapter.getCount());

        shadowOf((ListView) a.resultList).performItemClick(2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(all.get(1), next.getStringExtra("pageName"));
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * For this key, a pull past the last page appends nothing, leaves pageIndex at 1 and still
     * closes the progress dialog.
     */
    @Test
    public void pastTheLastPageNothingIsAppendedAndTheIndexStays() {
        JianKangZhiKuSecondActivity a = Robolectric.buildActivity(JianKangZhiKuSecondActivity.class,
                new Intent().putExtra("key", "高血压").putExtra("range", "")).setup().get();
        AppTest.finishTasks();
        List<String> first = titles(a);
        assertTrue(first.contains("高血压"));
        pull(a.resultList);
        assertEquals(first, titles(a));
        assertEquals(1, a.pageIndex);
        assertFalse(a.progressDialog.isShowing());
    }
}
