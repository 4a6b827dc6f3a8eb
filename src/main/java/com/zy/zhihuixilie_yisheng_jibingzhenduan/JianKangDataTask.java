/*
 * Loads the hot words for JianKangZhiKuActivity. doInBackground returns the helper's list without
 * touching the activity, and onPostExecute stores it in items, binds a TextListAdapter and closes
 * the progress dialog.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;

/**
 * Loads the knowledge-mining hot words, then lists them.
 */
final class JianKangDataTask extends AsyncTask {
    final JianKangZhiKuActivity activity;

    JianKangDataTask(JianKangZhiKuActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.activity.helper.getMiningHotWords();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // items is assigned here, on the UI thread; JianKangItemListener later reads it by
        // position.
        this.activity.items = (java.util.List) result;
        this.activity.adapter = new TextListAdapter(this.activity, this.activity.items);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.progressDialog.dismiss();
    }
}
