/*
 * Starts JiBingFenLeiActivity with the organ name and menu extras a caller passes, and checks that
 * it titles itself with the organ and lists that organ's three seeded symptoms in any order.
 * Tapping a symptom opens the deduce screen with a list holding only that symptom, and the organ
 * name, menu id and price pass through unchanged. The back button finishes the screen.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Intent;

import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.ZhaoYaoJianJieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An organ's symptoms, a tap opens that symptom's deduce results with the menu extras. */
@RunWith(RobolectricTestRunner.class)
public class JiBingFenLeiActivityTest {
    @Test
    public void listsThePartsSymptomsAndOpensDeduceResultsForTheTappedOne() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JiBingFenLeiActivity.class)
                .putExtra("QiGuanName", "头").putExtra("classifyname", "临床推导").putExtra("menuid", "333333")
                .putExtra("menuName", "临床推导").putExtra("menuPrice", "30").putExtra("menuFlag", "1");
        JiBingFenLeiActivity screen = Robolectric.buildActivity(JiBingFenLeiActivity.class, start).setup().get();
        AppTest.finishTasks();
        assertEquals("头", screen.titleView.getText().toString());
        assertEquals(3, screen.listView.getAdapter().getCount());
        // The adapter's order is not fixed, so the position of the fever row is found while the
        // names are checked. fever stays -1 only if that symptom is missing.
        int fever = -1;
        for (int i = 0; i < 3; i++) {
            String name = (String) screen.listView.getAdapter().getItem(i);
            assertTrue(name, Arrays.asList("头痛", "头晕", "发热").contains(name));
            if (name.equals("发热")) fever = i;
        }

        shadowOf(screen.listView).performItemClick(fever);
        Intent deduce = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZhaoYaoJianJieActivity.class.getName(), deduce.getComponent().getClassName());
        assertEquals(Arrays.asList("发热"), deduce.getStringArrayListExtra("zztzs"));
        assertEquals("头", deduce.getStringExtra("QiGuanName"));
        assertEquals("333333", deduce.getStringExtra("menuid"));
        assertEquals("30", deduce.getStringExtra("menuPrice"));

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
