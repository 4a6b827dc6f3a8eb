/*
 * Fills JiBingFenLeiActivity's list with the symptom names for its qiGuanName. The lookup runs in
 * doInBackground. onPostExecute then builds the TextListAdapter, binds it and closes the progress
 * dialog on the UI thread.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;

/**
 * Loads the organ's symptom names off the UI thread, then lists them.
 */
final class FenLeiDataTask extends AsyncTask {
    final JiBingFenLeiActivity activity;

    FenLeiDataTask(JiBingFenLeiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The names are stored on the activity, not just returned, so FenLeiItemListener can map a
        // tapped position back to its name.
        this.activity.items = this.activity.helper.getSymptomNamesByPart(this.activity.qiGuanName);
        return this.activity.items;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.activity.adapter = new TextListAdapter(this.activity, this.activity.items);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.progressDialog.dismiss();
    }
}
