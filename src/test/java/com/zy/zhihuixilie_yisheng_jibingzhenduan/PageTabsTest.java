package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.MyApplication;
import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.ZhaoYaoTabHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The three-tab page, the knowledge page, a drug list. */
@RunWith(RobolectricTestRunner.class)
public class PageTabsTest {
    private static final String URL = "http://127.0.0.1:18080/";
    private static ActivityController<TabHostActivity> host;

    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        AppTest.allowLocalActivities();
    }

    @After
    public void tearDown() {
        AppTest.restoreFlags();
    }

    /** The page as the app opens it: loaded from the server by the find-drug screen, then TabHostActivity. */
    private static TabHostActivity open(String name, String flag) {
        Intent start = new Intent().putExtra("Name", name).putExtra("menuid", "333333").putExtra("menuName", "临床推导")
                .putExtra("menuPrice", "30").putExtra("menuFlag", flag);
        ZhaoYaoTabHostActivity loader = Robolectric.buildActivity(ZhaoYaoTabHostActivity.class, start).setup().get();
        AppTest.finishTasks();
        host = Robolectric.buildActivity(TabHostActivity.class, shadowOf(loader).getNextStartedActivity()).setup();
        return host.get();
    }

    private static int linchuang() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).getInt("linchuang", 10);
    }

    private static String text(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** The latest dialog unless it is the loader's progress dialog. */
    private static AlertDialog freeUseDialog() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog ? null : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int mark(TabHostActivity a) {
        TextView[] tabs = {a.tab1Text, a.tab2Text, a.tab3Text};
        int marked = -1;
        for (int i = 0; i < 3; i++)
            if (shadowOf(tabs[i].getBackground()).getCreatedFromResId() == R.drawable.xian) marked = i;
        return marked;
    }

    @Test
    public void tabsShowParagraphsWebPageAndDrugs() {
        TabHostActivity a = open("感冒", "0");
        ListView paragraphs = (ListView) a.localActivityManager.getActivity("A").findViewById(R.id.listView1);
        assertEquals(2, paragraphs.getAdapter().getCount());
        assertEquals("概述", text(paragraphs, 0, android.R.id.text1));
        assertTrue(text(paragraphs, 1, android.R.id.text2).startsWith("常见症状有头痛"));
        WebView web = (WebView) a.localActivityManager.getActivity("B").findViewById(R.id.knowledgeWebView);
        assertEquals(URL + URLEncoder.encode("感冒") + ".ashx", shadowOf(web).getLastLoadedUrl());
        ListView drugs = (ListView) a.localActivityManager.getActivity("C").findViewById(R.id.listView1);
        assertEquals("感冒灵颗粒", text(drugs, 0, R.id.textView1));
        assertEquals("板蓝根颗粒", text(drugs, 1, R.id.textView1));
        assertNull(freeUseDialog());
        assertEquals(10, linchuang());
        // the pages follow the host's lifecycle
        assertTrue((Boolean) ReflectionHelpers.getField(a.localActivityManager.getActivity("C"), "mResumed"));
        android.app.Activity page = a.localActivityManager.getActivity("A");
        host.pause().stop().destroy();
        assertTrue((Boolean) ReflectionHelpers.getField(page, "mDestroyed"));
    }

    @Test
    public void paidMenuSpendsAFreeUseAndOffersThePayPage() {
        TabHostActivity a = open("肺炎", "1");
        assertEquals(9, linchuang());
        AlertDialog dialog = freeUseDialog();
        assertEquals("您还能免费使用9次！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.finishTasks();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayPageActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("临床推导", pay.getStringExtra("bookname"));
        assertEquals("30", pay.getStringExtra("bookcost"));
        assertEquals("333333", pay.getStringExtra("menuid"));
    }

    @Test
    public void lastFreeUseSaysSoAndCancelCloses() {
        RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).edit().putInt("linchuang", 1).commit();
        open("肺炎", "1");
        AlertDialog dialog = freeUseDialog();
        assertEquals("这是您最后一次免费使用！", shadowOf(dialog).getMessage().toString());
        assertEquals(0, linchuang());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTest.finishTasks();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void purchasedMenuSpendsNothing() {
        ((MyApplication) RuntimeEnvironment.getApplication()).purchasedMenuIds.add("333333");
        open("肺炎", "1");
        assertEquals(10, linchuang());
        assertNull(freeUseDialog());
    }

    @Test
    public void tabTapsAndSwipesMoveThePagerAndTheMark() {
        TabHostActivity a = open("感冒", "0");
        a.tab3Text.performClick();
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(2, mark(a));
        a.tab2Text.performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(1, mark(a));
        long t = SystemClock.uptimeMillis();
        int w = a.viewPager.getWidth(), y = a.viewPager.getHeight() / 2;
        a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, y, 0));
        for (int i = 1; i <= 8; i++)
            a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.2f + 0.07f * i), y, 0));
        a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.8f, y, 0));
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(0, mark(a));
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void knowledgePageLoadsByNameAndKeepsOneVisitRow() {
        Intent intent = new Intent().putExtra("pageName", "板蓝根颗粒");
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("板蓝根颗粒", a.titleView.getText().toString());
        assertEquals(URL + "%E6%9D%BF%E8%93%9D%E6%A0%B9%E9%A2%97%E7%B2%92.ashx", shadowOf(a.webView).getLastLoadedUrl());
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        Cursor c = new CdssDbHelper(a).getReadableDatabase()
                .rawQuery("select count(*) from konwlege_active where title=? and type='1'", new String[]{"板蓝根颗粒"});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 40);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals(40, a.progressBar.getProgress());
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 100);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void drugListTapOpensTheDrugPage() {
        Intent intent = new Intent().putStringArrayListExtra("yaopin_list", new ArrayList<>(Arrays.asList("布洛芬", "奥美拉唑")));
        YaoPinFenLeiActivity a = Robolectric.buildActivity(YaoPinFenLeiActivity.class, intent).setup().get();
        assertEquals("奥美拉唑", text(a.listView, 1, R.id.textView1));
        shadowOf(a.listView).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("奥美拉唑", next.getStringExtra("pageName"));
    }
}
