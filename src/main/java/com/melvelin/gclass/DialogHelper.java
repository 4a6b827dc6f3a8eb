/*
 * Builds a progress dialog that the back key cannot close, so whoever shows it must also dismiss
 * it when the work ends.
 */
package com.melvelin.gclass;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public final class DialogHelper {

    /**
     * A loading dialog with the message; the caller shows it.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
