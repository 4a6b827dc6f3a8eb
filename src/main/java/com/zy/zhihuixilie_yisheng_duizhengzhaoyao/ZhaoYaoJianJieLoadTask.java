/*
 * Runs a symptom-based page search in the background and shows its results in the activity's list.
 * doInBackground writes the result straight into activity.deduceResults, and onPostExecute builds
 * a DeduceResultAdapter from that field or shows a message when it is null or empty.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.os.AsyncTask;

final class ZhaoYaoJianJieLoadTask extends AsyncTask
{

    ZhaoYaoJianJieLoadTask(ZhaoYaoJianJieActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // Arguments are null, the activity's symptoms, then 1 and 20.
        activity.deduceResults = activity.deduceHelper.searchPagesByClass(null, activity.symptoms, 1, 20);
        return activity.deduceResults;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if(activity.deduceResults != null && activity.deduceResults.size() > 0)
        {
            activity.resultAdapter = new DeduceResultAdapter(activity.context, activity.deduceResults);
            activity.listView.setAdapter(activity.resultAdapter);
            activity.resultAdapter.notifyDataSetChanged();
        } else
        {
            com.melvelin.knowledgemining.MessageHelper.show(activity.context, "\u63A8\u5BFC\u7ED3\u679C\u4E3A\u7A7A\uFF01\u5220\u9664\u51E0\u4E2A\u75C7\u72B6\u5728\u8BD5\uFF01");
        }
        // Dismissed on both branches, after the list or the message is shown.
        activity.progressDialog.dismiss();
    }

    final ZhaoYaoJianJieActivity activity;
}
