/*
 * Background step behind a JiBingExpandActivity child tap. doInBackground fetches the menu info
 * off the main thread. onPostExecute, back on the main thread, sets firstLoad and closes the
 * progress dialog; on success it also stores the info and replays the tap with the same arguments.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;

import com.melvelin.gclass.MenuInfo;

/**
 * Loads the "333333" menu info into childMap, then carries on with the child tap that needed it.
 */
final class ExpandChildTask extends AsyncTask {
    final JiBingExpandActivity activity;
    final ExpandableListView parent;
    final View view;
    final int groupPosition, childPosition;
    /**
     * The tap's arguments are kept so that onChildClick can be called again exactly as the list
     * first called it.
     */
    final long id;

    ExpandChildTask(JiBingExpandActivity activity, ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        this.activity = activity;
        this.parent = parent;
        this.view = view;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.id = id;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return MenuInfoTask.fetchMenuInfo(this.activity.context, this.activity.app.getServiceUrl());
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // firstLoad is set and the dialog is closed even when the fetch fails.
        this.activity.firstLoad = true;
        this.activity.progressDialog.dismiss();
        // Without the menu info the tap would only start this task again.
        if (result != null) {
            this.activity.childMap.put("333333", (MenuInfo) result);
            this.activity.onChildClick(this.parent, this.view, this.groupPosition, this.childPosition, this.id);
        }
    }
}
