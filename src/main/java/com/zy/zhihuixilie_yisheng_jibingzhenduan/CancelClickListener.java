/*
 * Dialog button handler that only dismisses the dialog that invoked it, whichever button it is
 * attached to.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.DialogInterface;

/**
 * 取消 in the free-use dialog: closes it.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final TabHostActivity host;

    CancelClickListener(TabHostActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
