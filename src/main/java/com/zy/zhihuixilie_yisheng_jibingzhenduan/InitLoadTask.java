/*
 * Builds Demo's expandable list: the body-part groups are read into demo.groupDataList off the UI
 * thread, then onPostExecute wraps them in an ExpandAdapter, binds it and closes the progress
 * dialog.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;

/**
 * Loads the body-part groups off the UI thread, then shows them in the expandable list.
 */
final class InitLoadTask extends AsyncTask {
    final Demo demo;

    InitLoadTask(Demo demo) {
        this.demo = demo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Kept on the shared field so the adapter and the rest of Demo see the same list.
        this.demo.groupDataList = this.demo.sessionHelper.getPartGroupsByName();
        return this.demo.groupDataList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.demo.expandAdapter = new ExpandAdapter(this.demo, this.demo.groupDataList);
        this.demo.expandableList.setAdapter(this.demo.expandAdapter);
        this.demo.progressDialog.dismiss();
    }
}
