/*
 * Fetches the menu description for the fixed id "333333" through the GetMenuInfo SOAP method.
 * fetchMenuInfo is the shared worker, also used by ItemLoadTask for WenDaActivity. This task runs
 * it for Demo, caches a non-null result in collectedMap, and always sets pendingAction and
 * dismisses the dialog.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.content.Context;
import android.os.AsyncTask;

import com.melvelin.gclass.MenuInfo;
import com.melvelin.gclass.NetworkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Loads the "333333" menu info from the server into demo.collectedMap, then allows the next load.
 */
final class MenuInfoTask extends AsyncTask {
    final Demo demo;

    MenuInfoTask(Demo demo) {
        this.demo = demo;
    }

    /** GetMenuInfo("333333") parsed into a MenuInfo, or null when the call or the JSON fails. */
    static MenuInfo fetchMenuInfo(Context context, String serviceUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("menuId", "333333");
        SoapObject result = NetworkUtil.callSoapMethod("GetMenuInfo", params, context, serviceUrl);
        // A null reply returns null, so the caller keeps whatever it had cached before.
        if (result == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result.getProperty(0).toString());
            // All four keys must be present; a missing one makes getString throw, and the method
            // returns null.
            return new MenuInfo(json.getString("MenuId"), json.getString("MenuName"), json.getString("MenuPrice"), json.getString("MenuFlag"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchMenuInfo(this.demo.context, this.demo.app.getServiceUrl());
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result != null) {
            this.demo.collectedMap.put("333333", result);
        }
        // Set whether or not the fetch succeeded, so a failure doesn't leave it unset.
        this.demo.pendingAction = true;
        this.demo.progressDialog.dismiss();
    }
}
