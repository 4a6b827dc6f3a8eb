/*
 * Checks JiuYiActivity, which shows drugs of three types in three tabs loaded from the stub
 * server, each list being a MyListView with a pull-to-refresh header row. rows reads the text
 * shown in each data row below the header, and names reads the activity's items, which the test
 * shows holds only the most recently loaded tab's drugs. Offline, the activity puts a network
 * notice in the list in place of data and never creates its progress dialog.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvelin.gccss.MyListView;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.DrugInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Drugs by type in three tabs from the server, pull to reload, offline notice, tap → page. */
@RunWith(RobolectricTestRunner.class)
public class DrugTabsTest {
    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
    }

    /**
     * The loop starts at getHeaderViewsCount so the refresh header is skipped. The adapter count
     * includes the header, so the loop covers exactly the data rows.
     */
    private static List<String> rows(MyListView list) {
        ListAdapter a = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < a.getCount(); i++)
            texts.add(((TextView) a.getView(i, null, list).findViewById(R.id.textView1)).getText().toString());
        return texts;
    }

    /**
     * Casts every element to DrugInfo, so items must hold only DrugInfo objects.
     */
    private static List<String> names(List items) {
        List<String> n = new ArrayList<>();
        for (Object d : items) n.add(((DrugInfo) d).name);
        return n;
    }

    /**
     * Switching tabs loads that tab's drug type, and items follows the last load. Position 2 in
     * the herb list is the second herb, because position 0 is the header. A pull on the herb list
     * keeps its rows and resets its header text, and a pull on the western list puts the western
     * drugs back into items.
     */
    @Test
    public void tabsLoadTheirTypeFromServerPullReloadsAndTapOpensDrugPage() {
        JiuYiActivity a = Robolectric.buildActivity(JiuYiActivity.class).setup().get();
        AppTest.finishTasks();
        List<String> western = Arrays.asList("布洛芬", "奥美拉唑", "阿莫西林");
        assertEquals(western, rows(a.westernList));
        assertFalse(a.progressDialog.isShowing());

        TabHost tabs = (TabHost) a.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        AppTest.finishTasks();
        assertEquals(Arrays.asList("感冒灵颗粒", "板蓝根颗粒"), rows(a.patentList));
        tabs.setCurrentTab(2);
        AppTest.finishTasks();
        assertEquals(Arrays.asList("金银花", "甘草"), rows(a.herbList));
        assertEquals(Arrays.asList("金银花", "甘草"), names(a.items));

        shadowOf(a.herbList).performItemClick(2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("甘草", next.getStringExtra("pageName"));

        tabs.setCurrentTab(0);
        AppTest.finishTasks();
        KnowledgeSearchTest.pull(a.herbList);
        assertEquals(Arrays.asList("金银花", "甘草"), rows(a.herbList));
        assertEquals("下拉刷新", ((TextView) a.herbList.getAdapter().getView(0, null, a.herbList)).getText().toString());
        KnowledgeSearchTest.pull(a.westernList);
        assertEquals(western, names(a.items));

        a.findViewById(R.id.tv_fanhui).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Offline, the notice shows as a toast and as the row after the header. items stays empty and
     * the progress dialog is never created. A pull on another tab's list shows the same notice and
     * resets that list's header.
     */
    @Test
    public void offlineShowsTheNoticeAndLoadsNothing() {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JiuYiActivity a = Robolectric.buildActivity(JiuYiActivity.class).setup().get();
        AppTest.finishTasks();
        assertEquals("请先检查网络！", ShadowToast.getTextOfLatestToast());
        assertEquals("请先检查网络！", a.westernList.getAdapter().getItem(1));
        assertTrue(a.items.isEmpty());
        assertNull(a.progressDialog);
        KnowledgeSearchTest.pull(a.patentList);
        assertEquals("请先检查网络！", a.patentList.getAdapter().getItem(1));
        assertEquals("下拉刷新", ((TextView) a.patentList.getAdapter().getView(0, null, a.patentList)).getText().toString());
    }
}
