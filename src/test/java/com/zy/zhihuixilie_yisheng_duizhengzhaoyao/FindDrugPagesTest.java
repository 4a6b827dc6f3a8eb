/*
 * Robolectric tests for the find-a-drug screens against the local test server:
 * ZhaoYaoJianJieActivity deduces diseases from the symptom list in zztzs, ZhaoYaoFenLeiActivity
 * lists diseases, ZhaoYaoTabHostActivity fetches a page and forwards it to TabHostActivity, and
 * tabhostItem3Activity lists a page's drugs. Work started in onCreate runs in the background, so
 * each test calls AppTest.finishTasks before reading results. row builds each adapter view fresh,
 * without a recycled view, so a row's text can be read even when the list is not laid out.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.entity.Paragraph;
import com.melvelin.entity.TitleContent;
import com.melvelin.gccss_8.R;
import com.zy.zhihuixilie_yisheng_jibingzhenduan.TabHostActivity;
import com.zy.zhihuixilie_yisheng_jibingzhenduan.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Deduce results, find-a-drug diseases, a page's drugs. */
@RunWith(RobolectricTestRunner.class)
public class FindDrugPagesTest {
    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
    }

    /**
     * Puts the symptom names as a string ArrayList under zztzs, the key the deduce screen reads.
     */
    private static Intent symptoms(String... names) {
        return new Intent().putStringArrayListExtra("zztzs", new ArrayList<>(Arrays.asList(names)));
    }

    /**
     * setup() takes the activity to resumed; finishTasks then lets its background lookup finish so
     * the list and dialog state are final.
     */
    private static ZhaoYaoJianJieActivity deduce(Intent intent) {
        ZhaoYaoJianJieActivity a = Robolectric.buildActivity(ZhaoYaoJianJieActivity.class, intent).setup().get();
        AppTest.finishTasks();
        return a;
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void deduceListsPagesHoldingEverySymptomWithMatchesInRed() {
        ZhaoYaoJianJieActivity a = deduce(symptoms("发热", "咳嗽"));
        ListView list = (ListView) a.findViewById(R.id.lv_jibingfenlei);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = row(list, i);
            Spanned text = (Spanned) ((TextView) v.findViewById(android.R.id.text2)).getText();
            Set<String> red = new HashSet<>();
            for (ForegroundColorSpan s : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                // 0xFFCC0000 is the colour CC0000 at full alpha.
                assertEquals(0xFFCC0000, s.getForegroundColor());
                red.add(text.subSequence(text.getSpanStart(s), text.getSpanEnd(s)).toString());
            }
            // Every row must mark exactly the searched symptoms, no more and no fewer, while the
            // rest of its text stays plain.
            assertEquals(new HashSet<>(Arrays.asList("发热", "咳嗽")), red);
            rows.put(((TextView) v.findViewById(android.R.id.text1)).getText().toString(), text.toString());
        }
        // Only 感冒 and 肺炎 hold both 发热 and 咳嗽; their unsearched symptoms, 乏力 and 胸闷, still appear.
        assertEquals(new HashSet<>(Arrays.asList("感冒", "肺炎")), rows.keySet());
        assertTrue(rows.get("感冒").contains("乏力"));
        assertTrue(rows.get("肺炎").contains("胸闷"));
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void deduceWithoutSharedPageSaysResultIsEmpty() {
        ZhaoYaoJianJieActivity a = deduce(symptoms("头晕", "咳嗽"));
        // With no shared page the adapter is never set, leaving it null, and a toast suggests
        // removing symptoms.
        assertNull(((ListView) a.findViewById(R.id.lv_jibingfenlei)).getAdapter());
        assertEquals("推导结果为空！删除几个症状在试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedResultIsLoadedAndOpenedWithTheMenuExtras() {
        // menuid and menuFlag added to the deduce intent must survive two hops to reach
        // TabHostActivity.
        ZhaoYaoJianJieActivity a = deduce(symptoms("发热", "咳嗽").putExtra("menuid", "333333").putExtra("menuFlag", "1"));
        ListView list = (ListView) a.findViewById(R.id.lv_jibingfenlei);
        int pos = 0;
        while (!"肺炎".equals(((TextView) row(list, pos).findViewById(android.R.id.text1)).getText().toString())) pos++;
        shadowOf(list).performItemClick(pos);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ZhaoYaoTabHostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("肺炎", next.getStringExtra("Name"));
        // The tab host fetches the page over the network in the background, then starts
        // TabHostActivity with Name, the menu extras and the parsed TitleContent.
        ZhaoYaoTabHostActivity host = Robolectric.buildActivity(ZhaoYaoTabHostActivity.class, next).setup().get();
        AppTest.finishTasks();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(TabHostActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("肺炎", page.getStringExtra("Name"));
        assertEquals("333333", page.getStringExtra("menuid"));
        assertEquals("1", page.getStringExtra("menuFlag"));
        TitleContent content = (TitleContent) page.getSerializableExtra("title_content");
        assertEquals(Arrays.asList("阿莫西林"), content.getDrugList());
        // The parsed page keeps its drug list and its paragraphs in order, with 概述 first.
        assertEquals("概述", ((Paragraph) content.getParagraphs().get(0)).getTitle());
        assertFalse(host.progressDialog.isShowing());
    }

    @Test
    public void diseaseListHoldsTheSeededDiseasesAndATapOpensItsPage() {
        ZhaoYaoFenLeiActivity a = Robolectric.buildActivity(ZhaoYaoFenLeiActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_jibingfenlei);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((TextView) row(list, i).findViewById(R.id.textView1)).getText().toString());
        // Set and size together check that the three seeded diseases each appear exactly once.
        assertEquals(new HashSet<>(Arrays.asList("感冒", "急性胃炎", "肺炎")), new HashSet<>(rows));
        assertEquals(3, rows.size());
        // Tapping a disease loads its page before opening TabHostActivity, so finishTasks must run
        // before the started intent is read.
        shadowOf(list).performItemClick(rows.indexOf("急性胃炎"));
        AppTest.finishTasks();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(TabHostActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("急性胃炎", page.getStringExtra("Name"));
        assertEquals(Arrays.asList("奥美拉唑"), ((TitleContent) page.getSerializableExtra("title_content")).getDrugList());
    }

    @Test
    public void offlineTapSaysCheckTheNetwork() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the app see no connection; the tap then toasts and
        // starts nothing.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ZhaoYaoFenLeiActivity a = Robolectric.buildActivity(ZhaoYaoFenLeiActivity.class).setup().get();
        shadowOf((ListView) a.findViewById(R.id.lv_jibingfenlei)).performItemClick(0);
        AppTest.finishTasks();
        assertEquals("请先检查网络！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pageUnknownToTheServerSaysChooseAgain() {
        ZhaoYaoTabHostActivity a = Robolectric.buildActivity(ZhaoYaoTabHostActivity.class,
                new Intent().putExtra("Name", "无此页")).setup().get();
        AppTest.finishTasks();
        // A name the server does not know yields a toast asking to choose again, and no page is
        // opened.
        assertEquals("网络稍慢,请重新选择病症", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Builds tabhostItem3Activity from a TitleContent carrying only a drug list; paragraphs are
     * set to an empty list rather than left unset.
     */
    private static tabhostItem3Activity drugs(List<String> names) {
        TitleContent content = new TitleContent();
        content.setDrugList(names);
        content.setParagraphs(new ArrayList());
        return Robolectric.buildActivity(tabhostItem3Activity.class, new Intent().putExtra("title_content", content)).setup().get();
    }

    @Test
    public void drugTabListsDrugsAndATapOpensTheDrugPage() {
        tabhostItem3Activity a = drugs(new ArrayList<>(Arrays.asList("感冒灵颗粒", "板蓝根颗粒")));
        ListView list = (ListView) a.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("板蓝根颗粒", ((TextView) row(list, 1).findViewById(R.id.textView1)).getText().toString());
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        // A drug tap opens WebViewActivity with the drug name as pageName, the same extra
        // YaoPinItemClickListener sends.
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("板蓝根颗粒", next.getStringExtra("pageName"));
    }

    @Test
    public void drugTabWithoutDrugsShowsTheEmptyRow() {
        ListView list = (ListView) drugs(new ArrayList<String>()).findViewById(R.id.listView1);
        // An empty drug list still gives one row: a disabled placeholder whose view is itself the
        // TextView, not a layout holding textView1.
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals("暂无数据", ((TextView) row(list, 0)).getText().toString());
    }
}
