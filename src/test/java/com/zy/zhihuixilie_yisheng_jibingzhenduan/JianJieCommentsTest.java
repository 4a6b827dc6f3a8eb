/*
 * Exercises JianJieActivity for one body part. Its list shows that part's entries, and tapping an
 * entry fetches its comments from the stub server and shows them in a dialog. server calls the
 * same service directly, so a test can seed a comment before tapping or read back what the
 * activity stored. The comment panel posts text with an optional picture from the camera or the
 * gallery. Offline, posting and tapping only show the network notice and store nothing.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import testsupport.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A sub-part's entries, their comments, writing one with a picture. */
@RunWith(RobolectricTestRunner.class)
public class JianJieCommentsTest {
    private JianJieActivity a;
    private ListView list;

    /**
     * The part is passed in the xiaobuwei extra. The list view is looked up by id rather than
     * through a field.
     */
    @Before
    public void setUp() throws Exception {
        AppTest.startServer();
        a = Robolectric.buildActivity(JianJieActivity.class, new Intent().putExtra("xiaobuwei", "头")).setup().get();
        AppTest.finishTasks();
        list = (ListView) a.findViewById(R.id.listView1);
    }

    /**
     * Builds the parameter map from alternating key and value arguments, so kv must have even
     * length. The first property of the SOAP reply is wrapped in brackets to make a one-element
     * JSON array, which is why callers take getJSONArray(0) to reach the comment list.
     */
    private JSONArray server(String method, String... kv) throws Exception {
        HashMap<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return new JSONArray("[" + NetworkUtil.callSoapMethod(method, p, a, a.app.getServiceUrl()).getProperty(0) + "]");
    }

    /**
     * Clicks the row at the entry's index in items, so items and the list rows must be in the same
     * order. finishTasks lets the comment fetch finish.
     */
    private void tap(String entry) {
        shadowOf(list).performItemClick(a.items.indexOf(entry));
        AppTest.finishTasks();
    }

    /**
     * Returns null when the image view has no drawable, and otherwise the bitmap behind it, which
     * must be a BitmapDrawable.
     */
    private Bitmap picture() {
        return a.imageView.getDrawable() == null ? null : ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
    }

    /**
     * Joins the latest alert dialog's items into one string, so checks can look for a user id and
     * a comment text inside it.
     */
    private static String lastDialogItems() {
        return Arrays.toString(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    /**
     * The seeded comment appears in the entry's dialog as the user id followed by a space, with
     * the text after a newline. An entry with no comments gives a toast instead.
     */
    @Test
    public void listsThePartsSymptomsAndATapShowsThatEntrysComments() throws Exception {
        assertEquals(new HashSet<>(Arrays.asList("头痛", "发热", "头晕")), new HashSet<>(a.items));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("头", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(a.progressDialog.isShowing());
        server("AddComment", "title", "头晕", "userId", "u1", "content", "起身就晕", "image", "");
        tap("头晕");
        assertEquals("头晕", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(lastDialogItems().contains("u1 ") && lastDialogItems().contains("\n起身就晕"));
        assertFalse(a.progressDialog.isShowing());
        tap("发热");
        assertEquals("暂无吐槽", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_jibingfenlei_fanhui).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Posting with empty text gives only a toast. A gallery result with no data gives the failure
     * toast, while one carrying a bitmap shows that exact bitmap. A successful post adds the
     * comment to the dialog and stores it on the server with the picture in Base64. Tapping the
     * image clears it, so the next post stores an empty image string, and afterwards the
     * activity's comment list is as long as the server's.
     */
    @Test
    public void commentPanelPostsTextAndPictureToTheServer() throws Exception {
        ((MyApplication) a.getApplication()).setUserId("u9");
        a.findViewById(R.id.tucao).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertSame(a.contentEdit, panel.findViewById(R.id.et_content));
        panel.findViewById(R.id.fabiao).performClick();
        assertEquals("请输入吐槽内容!!!", ShadowToast.getTextOfLatestToast());

        panel.findViewById(R.id.xiangji).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera check below runs with external storage not mounted, and in that state the
        // picture stays unset.
        assertNotEquals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNull(picture());

        panel.findViewById(R.id.tupian).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        assertEquals("选取图片失败,重新选取!!!", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, picture());

        a.contentEdit.setText("头疼了三天");
        panel.findViewById(R.id.fabiao).performClick();
        AppTest.finishTasks();
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lastDialogItems().contains("u9 ") && lastDialogItems().contains("\n头疼了三天"));
        JSONArray stored = server("GetComments", "title", "头").getJSONArray(0);
        JSONObject c = stored.getJSONObject(stored.length() - 1);
        assertEquals("u9", c.getString("UserId"));
        assertEquals("头疼了三天", c.getString("Content"));
        assertTrue(Base64.decode(c.getString("Image"), Base64.DEFAULT).length > 0);

        a.imageView.performClick();
        assertNull(picture());
        a.contentEdit.setText("好了");
        panel.findViewById(R.id.fabiao).performClick();
        AppTest.finishTasks();
        stored = server("GetComments", "title", "头").getJSONArray(0);
        assertEquals("", stored.getJSONObject(stored.length() - 1).getString("Image"));
        assertEquals(stored.length(), a.comments.size());
    }

    /**
     * before records the server's comment count, so the last check shows the offline post added
     * nothing. ShadowToast.reset clears the first notice, so the second check proves the tap
     * raised its own. The latest alert dialog is then the progress dialog, not a comments dialog.
     */
    @Test
    public void offlinePostAndTapSayCheckTheNetwork() throws Exception {
        int before = server("GetComments", "title", "头").getJSONArray(0).length();
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.tucao).performClick();
        a.contentEdit.setText("离线");
        ShadowDialog.getLatestDialog().findViewById(R.id.fabiao).performClick();
        AppTest.finishTasks();
        assertEquals("请先检查网络！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap("头痛");
        assertEquals("请先检查网络！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertEquals(before, server("GetComments", "title", "头").getJSONArray(0).length());
    }
}
