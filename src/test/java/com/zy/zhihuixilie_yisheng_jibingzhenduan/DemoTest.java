/*
 * Drives the Demo activity through Robolectric against the seeded database and the stub server
 * that AppTest starts, covering its navigation tab, its question tab and its voice panel. Each
 * test gets a fresh activity from setUp and acts as the user through the helpers: group and
 * tapOrgan find rows by name in Demo's groupDataList and click them in the expandable list, and
 * search types into the box and presses the button. grid and tapInGrid walk the selected-symptom
 * views inside the classify layout. After any action that may queue background work,
 * AppTest.finishTasks runs before started activities or toasts are checked, so the result is there
 * to see. Trial uses are forced by writing the shared preferences counter that the gates read.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvelin.entity.GroupData;
import com.melvelin.gccss.LoginNewActivity;
import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MyApplication;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.ZhaoYaoJianJieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Demo as the app starts it, on the seeded database and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    /**
     * The running application, used to set the user id, to mark menus as purchased and to read the
     * queue of started activities.
     */
    MyApplication app;
    Demo demo;

    /**
     * The server is started before the activity is built, and finishTasks runs after it, so any
     * work queued during setup has finished before a test reads the lists.
     */
    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        demo = Robolectric.buildActivity(Demo.class).setup().get();
        AppTest.finishTasks();
    }

    /**
     * Pops the next started intent from the application's queue and checks its target class. Each
     * call consumes one intent, so two expected starts need two calls. If nothing was started, the
     * intent is null and getComponent throws instead of failing an assertion.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Searches Demo's list linearly by group name. An unknown name fails the test with that name
     * as the message rather than returning -1.
     */
    private int group(String part) {
        for (int i = 0; i < demo.groupDataList.size(); i++)
            if (((GroupData) demo.groupDataList.get(i)).name.equals(part)) return i;
        throw new AssertionError(part);
    }

    /**
     * Turns the group index into a packed position and then into a flat list position, which
     * shifts as other groups open. The 50 ms of main looper time lets the expand or collapse
     * settle before the caller checks it.
     */
    private void clickGroup(int g) {
        ExpandableListView list = demo.expandableList;
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Opens the group only when it is closed, because clicking an open group would collapse it and
     * hide the organ row. The child index comes from the group's children list, so an organ that
     * is not listed gives -1.
     */
    private void tapOrgan(String part, String organ) {
        int g = group(part);
        if (!demo.expandableList.isGroupExpanded(g)) clickGroup(g);
        int c = ((GroupData) demo.groupDataList.get(g)).children.indexOf(organ);
        ExpandableListView list = demo.expandableList;
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
    }

    /**
     * A null text keeps whatever is already in the box, which lets a test press the button again
     * on the same input, for example after changing the trial count.
     */
    private void search(String text) {
        if (text != null) demo.searchText.setText(text);
        demo.searchButton.performClick();
        AppTest.finishTasks();
    }

    /**
     * Collects the text of every view whose id is tv_selected, descending depth first into nested
     * view groups, so the names come back in layout order.
     */
    static List<String> grid(ViewGroup layout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v.getId() == R.id.tv_selected) names.add(((TextView) v).getText().toString());
            else if (v instanceof ViewGroup) names.addAll(grid((ViewGroup) v));
        }
        return names;
    }

    /**
     * Clicks every matching tv_selected view anywhere in the tree. The looper is idled at the end
     * of each recursive call, so posted UI updates have run before the caller reads the grid
     * again.
     */
    static void tapInGrid(ViewGroup layout, String name) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v.getId() == R.id.tv_selected && ((TextView) v).getText().toString().equals(name)) v.performClick();
            else if (v instanceof ViewGroup) tapInGrid((ViewGroup) v, name);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * commit writes the counter synchronously, so the next tap reads the new value. In the tests
     * below, 0 leads to the pay page unless the menu has been purchased, and 1 lets the deduce
     * screen open.
     */
    private void setTrialUses(int n) {
        demo.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putInt("linchuang", n).commit();
    }

    /**
     * Clicking a group expands it and collapses the group that was open before, and clicking the
     * open group again closes it, so at most one group is open at a time.
     */
    @Test
    public void navTabShowsSeededPartsOneGroupOpenAtATime() {
        assertEquals(3, demo.expandableList.getExpandableListAdapter().getGroupCount());
        assertEquals(new HashSet<>(Arrays.asList("头部", "胸部", "腹部")),
                new HashSet<>(Arrays.asList(name(0), name(1), name(2))));
        clickGroup(0);
        assertTrue(demo.expandableList.isGroupExpanded(0));
        clickGroup(2);
        assertTrue(demo.expandableList.isGroupExpanded(2));
        assertFalse(demo.expandableList.isGroupExpanded(0));
        clickGroup(2);
        assertFalse(demo.expandableList.isGroupExpanded(2));
    }

    private String name(int g) {
        return ((GroupData) demo.groupDataList.get(g)).name;
    }

    /**
     * Checks the gates in order. With no user id, the tap opens the login screen with a back
     * label. The first tap after login starts nothing, and the next one opens the organ's symptom
     * list with the menu extras. With the trial count at 0, the pay page opens until the menu id
     * is added to purchasedMenuIds.
     */
    @Test
    public void organTapPassesLoginMenuAndTrialGates() {
        tapOrgan("胸部", "肺");
        assertEquals("返回", next(LoginNewActivity.class).getStringExtra("textName"));

        app.setUserId("u1");
        tapOrgan("胸部", "肺");
        AppTest.finishTasks();
        assertNull(shadowOf(app).getNextStartedActivity());
        tapOrgan("胸部", "肺");
        Intent fenlei = next(JiBingFenLeiActivity.class);
        assertEquals("肺", fenlei.getStringExtra("QiGuanName"));
        assertEquals("临床推导", fenlei.getStringExtra("classifyname"));
        assertEquals("333333", fenlei.getStringExtra("menuid"));
        assertEquals("临床推导", fenlei.getStringExtra("menuName"));
        assertEquals("30", fenlei.getStringExtra("menuPrice"));
        assertEquals("1", fenlei.getStringExtra("menuFlag"));

        setTrialUses(0);
        tapOrgan("头部", "眼");
        Intent pay = next(PayPageActivity.class);
        assertEquals("临床推导", pay.getStringExtra("bookname"));
        assertEquals("30", pay.getStringExtra("bookcost"));
        app.purchasedMenuIds.add("333333");
        tapOrgan("头部", "眼");
        assertEquals("眼", next(JiBingFenLeiActivity.class).getStringExtra("QiGuanName"));
    }

    /**
     * With no active network, the tap shows the network notice as a toast and starts no activity.
     */
    @Test
    public void offlineOrganTapAsksForNetwork() {
        app.setUserId("u1");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapOrgan("腹部", "胃");
        AppTest.finishTasks();
        assertEquals("请先检查网络！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * In the question tab the text is scanned for known symptoms. The two it finds fill the grid,
     * the button switches to the deduce label, and tapping a symptom drops it from the grid. Each
     * later press passes the same login, first-press, trial and pay gates as an organ tap, and
     * finally hands only the remaining symptom and the menu price to the deduce screen.
     */
    @Test
    public void qaTabMatchesDropsAndDeducesThroughTheGates() {
        demo.tabHost.setCurrentTab(1);
        demo.searchText.setText("我头痛，还咳嗽");
        assertEquals("智能分析", demo.searchButton.getText().toString());
        search(null);
        assertEquals(new HashSet<>(Arrays.asList("头痛", "咳嗽")), new HashSet<>(grid(demo.classifyLayout)));
        assertEquals("推导", demo.searchButton.getText().toString());
        tapInGrid(demo.classifyLayout, "头痛");
        assertEquals(Arrays.asList("咳嗽"), grid(demo.classifyLayout));

        search(null);
        assertEquals("返回", next(LoginNewActivity.class).getStringExtra("textName"));
        app.setUserId("u1");
        search(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        setTrialUses(0);
        search(null);
        assertEquals("333333", next(PayPageActivity.class).getStringExtra("menuid"));
        setTrialUses(1);
        search(null);
        Intent deduce = next(ZhaoYaoJianJieActivity.class);
        assertEquals(Arrays.asList("咳嗽"), deduce.getStringArrayListExtra("zztzs"));
        assertEquals("30", deduce.getStringExtra("menuPrice"));
    }

    /**
     * Text with no known symptom gives a toast, leaves the grid empty and keeps the analyse label
     * on the button.
     */
    @Test
    public void textWithoutKnownSymptomIsRejected() {
        demo.tabHost.setCurrentTab(1);
        search("今天天气很好");
        assertEquals("输入内容未找到关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(grid(demo.classifyLayout).isEmpty());
        assertEquals("智能分析", demo.searchButton.getText().toString());
    }

    /**
     * The first press starts recognition (state 1), hear supplies the words to report, and the
     * second press ends it. The 500 ms lets the result arrive: spaces inside each word are
     * removed, and every word sits on its own line between CRLF pairs. Cancel, or an ACTION_UP
     * above pop_layout's top edge, closes the panel and resets the status text and the state,
     * while a touch just inside the edge keeps it open.
     */
    @Test
    public void voicePanelPutsHeardWordsInSearchBoxAndCancelResets() {
        demo.tuidaoText.performClick();
        assertTrue(demo.popupWindow.isShowing());
        assertEquals("点击开始说话", demo.statusText.getText().toString());
        demo.voiceButton.performClick();
        assertEquals(1, demo.recognizeState);
        VoiceRecognizer.hear("头 痛", "发热");
        demo.voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(demo.voiceButton.isEnabled());
        assertEquals("\r\n头痛\r\n发热\r\n", demo.searchText.getText().toString());
        assertEquals(0, demo.recognizeState);

        demo.voiceButton.performClick();
        demo.voiceView.findViewById(R.id.cancel).performClick();
        assertFalse(demo.popupWindow.isShowing());
        assertEquals("点击开始说话", demo.statusText.getText().toString());
        assertEquals(0, demo.recognizeState);

        demo.tuidaoText.performClick();
        demo.voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // top must be positive, or top - 5 would not be a point above the panel.
        int top = demo.voiceView.findViewById(R.id.pop_layout).getTop();
        assertTrue(top > 0);
        demo.voiceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, top + 5, 0));
        assertTrue(demo.popupWindow.isShowing());
        demo.voiceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, top - 5, 0));
        assertFalse(demo.popupWindow.isShowing());
        assertEquals("点击开始说话", demo.statusText.getText().toString());
        assertEquals(0, demo.recognizeState);
    }

    /**
     * After a Complete record state, each tick moves the status through one, two and three dots
     * and then back to one. After an error, the tick shows the no-voice message instead.
     * stopTimers runs first so that only the ticks run here change the text.
     */
    @Test
    public void recognizeTimerTicksStepTheDotsOnlyWhileRecognizing() {
        demo.onGetVoiceRecordState(VoiceRecordState.Complete);
        demo.stopTimers();
        RecognizeTimerTask tick = new RecognizeTimerTask(demo);
        for (String expected : new String[] {"识别中.", "识别中..", "识别中...", "识别中."}) {
            tick.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, demo.statusText.getText().toString());
        }
        demo.onGetError(-1);
        tick.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有语音输入...", demo.statusText.getText().toString());
    }
}
