/*
 * Builds a new comment panel for JianJieActivity on every click. Its EditText and ImageView are
 * stored on the activity so TucaoSubmitTask can read them. The picture and the fabiao, xiangji and
 * tupian views all send their clicks to the activity's onClick.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvelin.gccss_8.R;

/**
 * Opens the comment panel; its text field and picture become the activity's, and the activity
 * handles its clicks.
 */
final class TucaoClickListener implements View.OnClickListener {
    final JianJieActivity activity;

    TucaoClickListener(JianJieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        View panel = LayoutInflater.from(this.activity).inflate(R.layout.tucao_panel, null);
        // Each click replaces contentEdit and imageView, so they always point at the latest
        // panel's views.
        this.activity.contentEdit = (EditText) panel.findViewById(R.id.et_content);
        this.activity.imageView = (ImageView) panel.findViewById(R.id.imageView1);
        this.activity.imageView.setOnClickListener(this.activity);
        panel.findViewById(R.id.fabiao).setOnClickListener(this.activity);
        panel.findViewById(R.id.xiangji).setOnClickListener(this.activity);
        panel.findViewById(R.id.tupian).setOnClickListener(this.activity);
        // A plain Dialog whose whole content is the panel; it is not kept in a field.
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(panel);
        dialog.show();
    }
}
