/*
 * Builds the pay-page intent from the host's menuName, menuPrice and menuId fields as they are
 * when the button is pressed.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.gccss.PayPageActivity;
import com.melvelin.gccss_8.R;

/**
 * 去支付 in the free-use dialog: opens the pay page for the host's menu.
 */
final class BuyClickListener implements DialogInterface.OnClickListener {
    final TabHostActivity host;

    BuyClickListener(TabHostActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.host.context, PayPageActivity.class);
        intent.putExtra("bookname", this.host.menuName);
        intent.putExtra("bookcost", this.host.menuPrice);
        intent.putExtra("menuid", this.host.menuId);
        // The extra holds the string resource's int id, so the receiver must read it with
        // getIntExtra and resolve it.
        intent.putExtra("texttitle", R.string.app_name);
        this.host.startActivity(intent);
    }
}
