/*
 * Shows a loading dialog on demo, then starts SearchTask with this listener and the tapped view.
 * The dialog has to be assigned before execute, because SearchTask's onPostExecute dismisses it.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

import com.melvelin.gclass.DialogHelper;

import java.util.HashMap;

final class SearchClickListener implements View.OnClickListener {
    final Demo demo;

    SearchClickListener(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void onClick(View v) {
        this.demo.progressDialog = DialogHelper.createLoadingDialog(this.demo.context, "请稍后...");
        this.demo.progressDialog.show();
        HashMap[] params = {new HashMap<String, String>()};
        new SearchTask(this, v).execute(params);
    }
}
