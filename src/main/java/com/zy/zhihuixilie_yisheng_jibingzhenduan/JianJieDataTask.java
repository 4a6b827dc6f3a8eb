/*
 * Runs the part lookup for JianJieActivity in the background and stores the names in
 * activity.items. Then, on the UI thread, it binds a TextListAdapter, sets the title and closes
 * the progress dialog.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;

/**
 * Loads the symptoms of the sub-part passed as "xiaobuwei" and lists them under its name.
 */
final class JianJieDataTask extends AsyncTask {
    final JianJieActivity activity;

    JianJieDataTask(JianJieActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // items is kept on the activity because JianJieItemTask reads the tapped title from it by
        // position.
        this.activity.items = this.activity.helper.getSymptomNamesByPart(this.activity.partName);
        return this.activity.items;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.adapter = new TextListAdapter(this.activity, this.activity.items);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.titleView.setText(this.activity.partName);
        this.activity.progressDialog.dismiss();
    }
}
