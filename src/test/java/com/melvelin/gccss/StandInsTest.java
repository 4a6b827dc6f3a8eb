/*
 * Robolectric tests for two screens: login stores a non-empty user name on MyApplication and then
 * closes, and paying for a menu item reports an unfinished payment without recording a purchase.
 */
package com.melvelin.gccss;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    @Test
    public void signInSetsTheUserIdOnlyForANonEmptyName() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The textName extra becomes the back button's label, as the next assertion checks.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, new Intent().putExtra("textName", "返回")).setup().get();
        assertEquals("返回", ((Button) login.findViewById(R.id.btn_back)).getText().toString());
        // With the name field still empty, a login click only shows a toast and the activity stays
        // open.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_username)).setText("doctor");
        login.findViewById(R.id.btn_login).performClick();
        // userId is read by reflection from the application object rather than through an
        // accessor.
        assertEquals("doctor", ReflectionHelpers.getField(app, "userId"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void payingAnswersUnpaid() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        PayPageActivity pay = Robolectric.buildActivity(PayPageActivity.class,
                new Intent().putExtra("bookname", "临床推导").putExtra("bookcost", "30").putExtra("menuid", "333333")).setup().get();
        assertEquals("临床推导", ((TextView) pay.findViewById(R.id.tv_bookname)).getText().toString());
        // In this environment the pay click ends with the 支付未完成 toast, and no menu id is added to
        // the application's purchasedMenuIds.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(app.purchasedMenuIds.isEmpty());
    }
}
