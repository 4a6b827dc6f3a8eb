/*
 * Fetches one drug type for JiuYiActivity over SOAP and shows it. doInBackground calls GetDrugList
 * with the type and turns each JSON element into a DrugInfo of Name and KnowledgePage.
 * onPostExecute replaces the shared items list and picks the list view for that type. It then
 * binds a new DrugListAdapter, ends the list's refresh and closes the progress dialog.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;

import com.melvelin.adapter.DrugListAdapter;
import com.melvelin.gccss.MyListView;
import com.melvelin.gclass.DrugInfo;
import com.melvelin.gclass.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the server's drugs of one type into the activity's items and shows them on that type's
 * list.
 */
final class LoadDrugsTask extends AsyncTask {
    final JiuYiActivity activity;
    final String type;

    LoadDrugsTask(JiuYiActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Starts empty, so a failed call or a bad reply returns an empty list rather than null,
        // and onPostExecute still clears the screen.
        List list = new ArrayList();
        HashMap map = new HashMap();
        map.put("type", this.type);
        SoapObject soap = NetworkUtil.callSoapMethod("GetDrugList", map, this.activity, this.activity.app.getServiceUrl());
        if (soap != null) {
            try {
                JSONArray array = new JSONArray(soap.getProperty(0).toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    list.add(new DrugInfo(item.getString("Name"), item.getString("KnowledgePage")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // One items list serves all three views, so the previous type's drugs are replaced, not
        // merged.
        this.activity.items.clear();
        this.activity.items.addAll((List) result);
        // Any type other than 中成药 or 中草药 falls through to westernList.
        MyListView listView = "中成药".equals(this.type) ? this.activity.patentList
                : "中草药".equals(this.type) ? this.activity.herbList : this.activity.westernList;
        listView.setAdapter(new DrugListAdapter(this.activity, this.activity.items, false));
        // Called on every load, so a refresh the user started ends even when nothing came back.
        listView.onRefreshComplete();
        this.activity.progressDialog.dismiss();
    }
}
