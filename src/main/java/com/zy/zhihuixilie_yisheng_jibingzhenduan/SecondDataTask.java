/*
 * First load of JianKangZhiKuSecondActivity's results. doInBackground saves the key to the
 * helper's history and fetches page 1. onPostExecute appends the rows to results, binds a new
 * ArrayAdapter over that list, closes the dialog and calls refreshList. search is static so
 * SecondSearchTask can fetch later pages the same way.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.melvelin.gclass.NetworkUtil;
import com.melvelin.knowledgemining.KnowledgeResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Records the key in the mining history and loads the first page of results from the server.
 */
final class SecondDataTask extends AsyncTask {
    final JianKangZhiKuSecondActivity activity;

    SecondDataTask(JianKangZhiKuSecondActivity activity) {
        this.activity = activity;
    }

    /**
     * One page of the server's SearchKnowledge for the activity's key and range; empty when the
     * call or the JSON fails.
     */
    static List search(JianKangZhiKuSecondActivity activity, int page) {
        List list = new ArrayList();
        HashMap params = new HashMap();
        params.put("key", activity.key);
        params.put("range", activity.range);
        // All parameters go as strings. Page 1 is the first page this code asks for, and
        // SecondSearchTask asks for pageIndex + 1.
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(activity.pageSize));
        SoapObject soap = NetworkUtil.callSoapMethod("SearchKnowledge", params, activity, activity.app.getServiceUrl());
        if (soap != null) {
            try {
                JSONArray array = new JSONArray(soap.getProperty(0).toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each row needs Title and KnowledgePage; a missing key throws and stops the
                    // loop, and rows parsed before it are kept.
                    list.add(new KnowledgeResult(item.getString("Title"), item.getString("KnowledgePage")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Saved before the search, so the key enters the history even when the search fails.
        this.activity.helper.saveMiningHistory(this.activity.key);
        return search(this.activity, 1);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Appended rather than replaced, because results is the list the adapter reads and
        // SecondSearchTask appends to later.
        this.activity.results.addAll((List) result);
        // ArrayAdapter shows each KnowledgeResult's toString in a simple_list_item_1 row.
        this.activity.resultList.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_list_item_1, this.activity.results));
        this.activity.progressDialog.dismiss();
        this.activity.refreshList();
    }
}
