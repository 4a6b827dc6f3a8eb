/*
 * Tests the two screens that JiBingZhenDuanActivity hosts as tabs: the navigation screen with its
 * expandable list of body parts, and the question screen with symptom matching and voice input.
 * tab builds each screen by hand from its tab's content intent, with the host as parent, and lets
 * its startup work finish. The tests then run the same login, trial and pay gates that DemoTest
 * checks on Demo, reading the screens' own fields and preferences.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvelin.gccss.LoginNewActivity;
import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MyApplication;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.ZhaoYaoJianJieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** JiBingExpandActivity and WenDaActivity as the two tabs of the host start them. */
@RunWith(RobolectricTestRunner.class)
public class JiBingZhenDuanActivityTest {
    MyApplication app;
    JiBingZhenDuanActivity host;

    /**
     * Only the host is built here. Each test builds its own tab screen through tab once the server
     * is up.
     */
    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(JiBingZhenDuanActivity.class).setup().get();
    }

    /**
     * Starts the tab's screen from the tab's Intent with the host as its parent, as the TabHost's
     * LocalActivityManager does on a device (Robolectric's TabHost launches nothing, and its
     * Activity.getParent() answers only what setParent gave it).
     */
    private <T extends Activity> T tab(int index, String label, Class<T> screen) {
        host.getTabHost().setCurrentTab(index);
        ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec());
        // Checking the indicator label confirms that the index picked the intended tab before its
        // intent is used.
        assertEquals(label, ((TextView) spec.getIndicatorAsView().findViewById(R.id.tab_label)).getText().toString());
        ActivityController<T> child = Robolectric.buildActivity(screen, spec.getContentAsIntent());
        // setParent runs before setup, so the child already has the host as its parent while its
        // lifecycle runs.
        shadowOf(child.get()).setParent(host);
        child.setup();
        AppTest.finishTasks();
        return child.get();
    }

    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The abdomen group is found by name because group order is not fixed, and its first child is
     * expected to be the stomach. Here the first click after login opens the symptom list once
     * finishTasks has run, whereas on Demo that click starts nothing. With the trial count at 0
     * and nothing purchased, the pay page opens.
     */
    @Test
    public void navTabListsPartsAndOrganTapCarriesOnAfterMenuLoad() {
        JiBingExpandActivity nav = tab(0, "导航模式", JiBingExpandActivity.class);
        ExpandableListView list = nav.expandList;
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        int g = 0;
        while (!nav.groupData.get(g).name.equals("腹部")) g++;
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(list.isGroupExpanded(g));
        int organ = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));

        list.performItemClick(null, organ, 0);
        assertEquals("返回", next(LoginNewActivity.class).getStringExtra("textName"));
        app.setUserId("u1");
        list.performItemClick(null, organ, 0);
        AppTest.finishTasks();
        Intent fenlei = next(JiBingFenLeiActivity.class);
        assertEquals("胃", fenlei.getStringExtra("QiGuanName"));
        assertEquals("333333", fenlei.getStringExtra("menuid"));
        assertEquals("30", fenlei.getStringExtra("menuPrice"));
        // prefs is the screen's own preferences field. commit makes the new count visible to the
        // next click.
        nav.prefs.edit().putInt("linchuang", 0).commit();
        list.performItemClick(null, organ, 0);
        assertEquals("临床推导", next(PayPageActivity.class).getStringExtra("bookname"));
    }

    /**
     * The text holds two known symptoms and one phrase that matches nothing, so only the two show
     * in the grid. After one is dropped, the deduce screen gets only the other with menuFlag 1,
     * and with trials at 0 the pay page opens instead.
     */
    @Test
    public void qaTabMatchesDropsDeducesAndTakesVoice() {
        WenDaActivity qa = tab(1, "问答模式", WenDaActivity.class);
        qa.searchInput.setText("发热，胸闷，还有点晕");
        qa.searchButton.performClick();
        AppTest.finishTasks();
        assertEquals(new HashSet<>(Arrays.asList("发热", "胸闷")), new HashSet<>(DemoTest.grid(qa.classifyLayout)));
        assertEquals("推导", qa.searchButton.getText().toString());
        DemoTest.tapInGrid(qa.classifyLayout, "胸闷");
        assertEquals(Arrays.asList("发热"), DemoTest.grid(qa.classifyLayout));

        app.setUserId("u1");
        qa.searchButton.performClick();
        AppTest.finishTasks();
        Intent deduce = next(ZhaoYaoJianJieActivity.class);
        assertEquals(Arrays.asList("发热"), deduce.getStringArrayListExtra("zztzs"));
        assertEquals("1", deduce.getStringExtra("menuFlag"));
        qa.prefs.edit().putInt("linchuang", 0).commit();
        qa.searchButton.performClick();
        AppTest.finishTasks();
        next(PayPageActivity.class);

        // Text with no known symptom, entered while symptoms are already selected, leaves the grid
        // and the deduce label as they were.
        qa.searchInput.setText("随便说说");
        qa.searchButton.performClick();
        AppTest.finishTasks();
        assertEquals("推导", qa.searchButton.getText().toString());
        assertEquals(Arrays.asList("发热"), DemoTest.grid(qa.classifyLayout));

        // This panel hides its cancel button. Voice input replaces the box text with the heard
        // words, spaces removed, and sets the button back to the analyse label. An ACTION_UP above
        // pop_layout then closes the panel and resets the status and the state.
        qa.retreatButton.performClick();
        assertTrue(qa.popupWindow.isShowing());
        assertEquals(View.GONE, qa.voiceView.findViewById(R.id.cancel).getVisibility());
        qa.completeButton.performClick();
        assertEquals(1, qa.recognitionState);
        VoiceRecognizer.hear("头痛", "乏 力");
        qa.completeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(qa.completeButton.isEnabled());
        assertEquals("\r\n头痛\r\n乏力\r\n", qa.searchInput.getText().toString());
        assertEquals("智能分析", qa.searchButton.getText().toString());

        qa.completeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int top = qa.voiceView.findViewById(R.id.pop_layout).getTop();
        qa.voiceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, top - 5, 0));
        assertFalse(qa.popupWindow.isShowing());
        assertEquals("点击开始说话", qa.statusText.getText().toString());
        assertEquals(0, qa.recognitionState);
    }
}
