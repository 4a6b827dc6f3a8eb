/*
 * Robolectric tests that call NetworkUtil.callSoapMethod against the local test server that
 * AppTest.startServer brings up before each test, or against an unreachable port. call builds the
 * parameter map from alternating keys and values and returns the first property of the SOAP reply
 * as text, which the tests parse as JSON.
 */
package com.melvelin.gclass;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    Context context;
    MyApplication app;

    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        context = RuntimeEnvironment.getApplication();
        app = (MyApplication) context;
    }

    private String call(String method, String url, String... keyValues) {
        HashMap params = new HashMap();
        // keyValues must come in pairs; an odd count overruns the array at i + 1.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return NetworkUtil.callSoapMethod(method, params, context, url).getProperty(0).toString();
    }

    @Test
    public void pageParagraphsComeBackForASeededPageAndNoneForAnUnknownOne() throws Exception {
        JSONObject page = new JSONArray(call("GetPageParagraphJson", app.getServiceUrl(), "pageName", "感冒")).getJSONObject(0);
        assertEquals("板蓝根颗粒", page.getJSONArray("DrugList").getString(1));
        assertEquals(2, page.getJSONArray("PList").length());
        // An unknown page yields the JSON text [] rather than an error.
        assertEquals("[]", call("GetPageParagraphJson", app.getServiceUrl(), "pageName", "没有这页"));
    }

    @Test
    public void anAddedCommentIsReturnedForItsTitle() throws Exception {
        assertEquals("1", call("AddComment", app.getServiceUrl(), "title", "头晕", "userId", "u1", "content", "有用", "image", ""));
        JSONArray comments = new JSONArray(call("GetComments", app.getServiceUrl(), "title", "头晕"));
        // The newest comment is checked at the end of the array, since other comments on 头晕 may
        // already be stored.
        assertEquals("有用", comments.getJSONObject(comments.length() - 1).getString("Content"));
        assertEquals("[]", call("GetComments", app.getServiceUrl(), "title", "没有评论"));
    }

    @Test
    public void anUnreachableServiceGivesNull() {
        // Port 1 on the loopback address refuses the connection, and callSoapMethod gives null
        // instead of throwing.
        assertNull(NetworkUtil.callSoapMethod("GetMenuInfo", new HashMap(), context, "http://127.0.0.1:1/Service.asmx"));
    }
}
