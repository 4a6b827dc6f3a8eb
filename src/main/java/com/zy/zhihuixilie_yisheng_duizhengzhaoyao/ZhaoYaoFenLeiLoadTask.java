/*
 * Fetches one page's drug list and titled paragraphs from a SOAP service on a background thread,
 * then opens TabHostActivity with them or shows a toast on failure. doInBackground builds a
 * TitleContent and also stores it in activity.pageContent, which onPostExecute reads back when
 * filling the intent.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.melvelin.entity.Paragraph;
import com.melvelin.entity.TitleContent;
import com.melvelin.gclass.NetworkUtil;
import com.zy.zhihuixilie_yisheng_jibingzhenduan.TabHostActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class ZhaoYaoFenLeiLoadTask extends AsyncTask
{

    ZhaoYaoFenLeiLoadTask(ZhaoYaoFenLeiActivity activity, String pageName)
    {
        this.activity = activity;
        this.pageName = pageName;
    }

    /**
     * Returns null when the SOAP response is null, when its first property is exactly the text [],
     * or when any JSON step throws; activity.pageContent is assigned only after both arrays parse,
     * so a failed parse leaves it unchanged.
     */
    private TitleContent fetchPageContent()
    {
        HashMap params = new HashMap();
        params.put("pageName", pageName);
        SoapObject response = NetworkUtil.callSoapMethod("GetPageParagraphJson", params, activity.context, activity.app.getServiceUrl());
        if(response != null)
        {
            String json = response.getProperty(0).toString();
            if(!json.equals("[]"))
                try
                {
                    // Only the first element of the top-level array is used. DrugList and PList
                    // hold JSON text stored as strings, so each is parsed a second time.
                    JSONObject page = (new JSONArray(json)).getJSONObject(0);
                    page.getString("PList");
                    ArrayList drugList = new ArrayList();
                    JSONArray drugArray = new JSONArray(page.getString("DrugList"));
                    for(int i = 0; i < drugArray.length(); i++)
                        drugList.add(drugArray.getString(i));

                    ArrayList paragraphs = new ArrayList();
                    JSONArray paragraphArray = new JSONArray(page.getString("PList"));
                    for(int j = 0; j < paragraphArray.length(); j++)
                    {
                        Paragraph paragraph = new Paragraph();
                        // Each PList element is itself a string holding a JSON object; a missing
                        // Title or Content throws and drops the whole page.
                        JSONObject paragraphJson = new JSONObject(paragraphArray.getString(j));
                        paragraph.setTitle(paragraphJson.getString("Title"));
                        paragraph.setContent(paragraphJson.getString("Content"));
                        paragraphs.add(paragraph);
                    }

                    activity.pageContent = new TitleContent();
                    activity.pageContent.setDrugList(drugList);
                    activity.pageContent.setParagraphs(paragraphs);
                    return activity.pageContent;
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return fetchPageContent();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        TitleContent content = (TitleContent)result;
        super.onPostExecute(content);
        if(content != null)
        {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity.context, TabHostActivity.class);
            bundle.putString("Name", pageName);
            bundle.putSerializable("title_content", activity.pageContent);
            // The caller's extras are copied first, so Name and title_content from the bundle
            // overwrite any keys of the same name.
            intent.putExtras(activity.getIntent());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // The dialog is dismissed on both paths; on failure only a short toast appears and no
            // activity starts.
            activity.progressDialog.dismiss();
        } else
        {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.context, "\u7F51\u7EDC\u7A0D\u6162,\u8BF7\u91CD\u65B0\u9009\u62E9\u75C5\u75C7", Toast.LENGTH_SHORT).show();
        }
    }

    final ZhaoYaoFenLeiActivity activity;
    final String pageName;
}
