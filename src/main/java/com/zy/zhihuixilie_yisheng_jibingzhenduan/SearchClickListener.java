package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.view.View;

import com.melvelin.gclass.DialogHelper;

import java.util.HashMap;

final class SearchClickListener implements View.OnClickListener {
    final Demo demo;

    SearchClickListener(Demo demo) {
        this.demo = demo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Stored on demo so that SearchTask can dismiss it in onPostExecute.
        this.demo.progressDialog = DialogHelper.createLoadingDialog(this.demo.context, "请稍后...");
        this.demo.progressDialog.show();
        HashMap<String, String> param1 = new HashMap<>();
        // The single map is empty, and SearchTask never reads its arguments.
        HashMap[] params = {param1};
        new SearchTask(this, v).execute(params);
    }
}
