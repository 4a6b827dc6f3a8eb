/*
 * Comment loading and display for JianJieActivity. The constructor captures the tapped title,
 * doInBackground calls the GetComments SOAP method and appends each comment to activity.comments,
 * and onPostExecute closes the progress dialog and shows them. loadComments and showComments are
 * static so TucaoSubmitTask can reuse them after posting.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvelin.gclass.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;

/**
 * Loads the server's comments on the tapped entry and shows them in a list dialog.
 */
final class JianJieItemTask extends AsyncTask {
    final JianJieActivity activity;
    final String title;

    JianJieItemTask(JianJieActivity activity, int position) {
        this.activity = activity;
        // Read in the constructor, on the caller's thread, so the background step never reads
        // items.
        this.title = (String) activity.items.get(position);
    }

    /**
     * Adds the server's comments on title to the activity's comments, one line of text each.
     */
    static void loadComments(JianJieActivity activity, String title) {
        HashMap params = new HashMap();
        params.put("title", title);
        SoapObject soap = NetworkUtil.callSoapMethod("GetComments", params, activity, activity.app.getServiceUrl());
        if (soap != null) {
            try {
                // The first SOAP property holds JSON array text; every element needs UserId, Date
                // and Content.
                JSONArray array = new JSONArray(soap.getProperty(0).toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject comment = array.getJSONObject(i);
                    // Appends without clearing. Example: UserId "a" and Content "hi" give a line
                    // of a, a space and the date, then a newline and hi.
                    activity.comments.add(comment.getString("UserId") + " " + comment.getString("Date") + "\n" + comment.getString("Content"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static void showComments(JianJieActivity activity, String title) {
        // With no comments, the 暂无吐槽 toast shows instead of an empty dialog.
        if (activity.comments.isEmpty()) {
            Toast.makeText(activity, "暂无吐槽", Toast.LENGTH_SHORT).show();
        } else {
            // No item listener is set, so the dialog only lists the lines.
            new AlertDialog.Builder(activity).setTitle(title)
                    .setItems((CharSequence[]) activity.comments.toArray(new CharSequence[0]), null).show();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        loadComments(this.activity, this.title);
        return this.activity.comments;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.progressDialog.dismiss();
        showComments(this.activity, this.title);
    }
}
