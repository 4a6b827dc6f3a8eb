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

/**
 * Loads one page's paragraphs and drug list off the UI thread. Then it opens TabHostActivity, or
 * shows a toast on failure.
 */
final class ZhaoYaoFenLeiLoadTask extends AsyncTask
{

    ZhaoYaoFenLeiLoadTask(ZhaoYaoFenLeiActivity zhaoyaofenleiactivity, String s)
    {
        activity = zhaoyaofenleiactivity;
        pageName = s;
    }

    /**
     * Returns null when the SOAP call gives nothing, the reply is "[]", or the JSON fails to
     * parse. Only the first array element is read.
     */
    private TitleContent fetchPageContent()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("pageName", pageName);
        SoapObject soapobject = (SoapObject)NetworkUtil.callSoapMethod("GetPageParagraphJson", hashmap, activity.context, activity.app.getServiceUrl());
        if(soapobject != null)
        {
            String s = soapobject.getProperty(0).toString();
            if(!s.equals("[]"))
                try
                {
                    JSONObject jsonobject = (new JSONArray(s)).getJSONObject(0);
                    // getString throws JSONException when PList is absent, so such a page returns
                    // null before any list is built.
                    jsonobject.getString("PList");
                    ArrayList arraylist = new ArrayList();
                    JSONArray jsonarray = new JSONArray(jsonobject.getString("DrugList"));
                    for(int i = 0; i < jsonarray.length(); i++)
                        arraylist.add(jsonarray.getString(i));

                    ArrayList arraylist1 = new ArrayList();
                    JSONArray jsonarray1 = new JSONArray(jsonobject.getString("PList"));
                    for(int j = 0; j < jsonarray1.length(); j++)
                    {
                        Paragraph paragraph = new Paragraph();
                        // Each PList entry is read as text and parsed again into an object for its
                        // Title and Content.
                        JSONObject jsonobject1 = new JSONObject(jsonarray1.getString(j));
                        paragraph.setTitle(jsonobject1.getString("Title"));
                        paragraph.setContent(jsonobject1.getString("Content"));
                        arraylist1.add(paragraph);
                    }

                    // Also stored on the activity, because onPostExecute puts
                    // activity.pageContent, not the returned value, into the intent.
                    activity.pageContent = new TitleContent();
                    activity.pageContent.setDrugList(arraylist);
                    activity.pageContent.setParagraphs(arraylist1);
                    return activity.pageContent;
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return fetchPageContent();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        TitleContent titlecontent = (TitleContent)obj;
        super.onPostExecute(titlecontent);
        // Any failure above arrives here as null. Both branches dismiss the progress dialog.
        if(titlecontent != null)
        {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity.context, TabHostActivity.class);
            bundle.putString("Name", pageName);
            bundle.putSerializable("title_content", activity.pageContent);
            intent.putExtras(activity.getIntent());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.progressDialog.dismiss();
        } else
        {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.context, "\u7F51\u7EDC\u7A0D\u6162,\u8BF7\u91CD\u65B0\u9009\u62E9\u75C5\u75C7", 0).show();
        }
    }

    final ZhaoYaoFenLeiActivity activity;
    final String pageName;
}
