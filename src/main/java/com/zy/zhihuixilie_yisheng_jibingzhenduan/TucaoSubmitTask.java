/*
 * Sends a new comment on JianJieActivity's sub-part and refreshes its comments. onPreExecute reads
 * the panel's text and picture on the UI thread. doInBackground calls the AddComment SOAP method
 * and then reloads the comments through JianJieItemTask.loadComments. onPostExecute reports the
 * outcome and shows the list. TucaoClickListener must have opened the panel first, since
 * contentEdit and imageView come from it.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.melvelin.gclass.NetworkUtil;

import org.ksoap2.serialization.SoapObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Posts the panel's text and picture (a Base64 JPEG, or "" without one) as a comment on the
 * sub-part, then reloads and shows its comments.
 */
final class TucaoSubmitTask extends AsyncTask {
    final JianJieActivity activity;
    /**
     * image defaults to the empty string, so a comment without a picture still sends the image
     * parameter.
     */
    String content, image = "";

    TucaoSubmitTask(JianJieActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        // The views are read here, on the UI thread, before the background step runs.
        this.content = this.activity.contentEdit.getText().toString();
        // A cleared picture is a BitmapDrawable without a bitmap.
        Bitmap bitmap = this.activity.imageView.getDrawable() == null ? null : ((BitmapDrawable) this.activity.imageView.getDrawable()).getBitmap();
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 100 is the highest JPEG quality; NO_WRAP keeps the Base64 text on one line with no
            // newlines.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            this.image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        HashMap map = new HashMap();
        map.put("title", this.activity.partName);
        map.put("userId", this.activity.app.getUserId());
        map.put("content", this.content);
        map.put("image", this.image);
        SoapObject soap = NetworkUtil.callSoapMethod("AddComment", map, this.activity, this.activity.app.getServiceUrl());
        // Only a first property equal to "1" counts as success; a null reply or any other value is
        // failure.
        Boolean added = soap != null && "1".equals(soap.getProperty(0).toString());
        // The comments are reloaded whether or not the post succeeded, so the list shows after a
        // failure too.
        JianJieItemTask.loadComments(this.activity, this.activity.partName);
        return added;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, (Boolean) result ? "发表成功" : "发表失败", Toast.LENGTH_SHORT).show();
        JianJieItemTask.showComments(this.activity, this.activity.partName);
    }
}
