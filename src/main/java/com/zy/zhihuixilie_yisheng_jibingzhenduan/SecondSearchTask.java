/*
 * Next-page loader for JianKangZhiKuSecondActivity. It fetches page pageIndex + 1 through
 * SecondDataTask.search, appends a non-empty page to results and notifies the adapter. It then
 * closes the dialog and calls refreshList in every case.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Loads the page after the last one shown and appends it; the page index moves on only when the
 * page brought rows.
 */
final class SecondSearchTask extends AsyncTask {
    final JianKangZhiKuSecondActivity activity;

    SecondSearchTask(JianKangZhiKuSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return SecondDataTask.search(this.activity, this.activity.pageIndex + 1);
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        // Example: with pageIndex 1, a page with rows is appended and pageIndex becomes 2; an
        // empty page leaves it at 1, so the next request asks for page 2 again.
        if (!list.isEmpty()) {
            this.activity.pageIndex++;
            this.activity.results.addAll(list);
            ((BaseAdapter) ((WrapperListAdapter) this.activity.resultList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
        this.activity.progressDialog.dismiss();
        this.activity.refreshList();
    }
}
