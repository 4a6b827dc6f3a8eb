/*
 * Loads the grouped part data from activity.helper on a background thread into activity.groupData.
 * Then, on the UI thread, it dismisses the progressDialog, which must already exist, and binds a
 * new ExpandAdapter over that data to expandList.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;

final class LoadDataTask extends AsyncTask {
    final JiBingExpandActivity activity;

    LoadDataTask(JiBingExpandActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        this.activity.groupData = this.activity.helper.getPartGroupsByName();
        return this.activity.groupData;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.activity.progressDialog.dismiss();
        this.activity.adapter = new ExpandAdapter(this.activity, this.activity.groupData);
        this.activity.expandList.setAdapter(this.activity.adapter);
    }
}
