/*
 * Fetches the menu info for a WenDaActivity click that came before the info was loaded, and
 * replays that click with the saved view once the info is in itemMap.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;
import android.view.View;

/**
 * Loads the "333333" menu info into itemMap, then carries on with the tap that needed it.
 */
final class ItemLoadTask extends AsyncTask {
    final WenDaActivity activity;
    final View view;

    ItemLoadTask(WenDaActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return MenuInfoTask.fetchMenuInfo(this.activity.context, this.activity.app.getServiceUrl());
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // searching is set back to true even when the fetch failed, so QueryTask may call
        // loadItems again on a later click.
        this.activity.searching = true;
        this.activity.loadingDialog.dismiss();
        // Without the menu info the tap would only start this task again.
        if (result != null) {
            this.activity.itemMap.put("333333", result);
            // Replays the original click on the activity with the view that triggered the load.
            this.activity.onClick(this.view);
        }
    }
}
