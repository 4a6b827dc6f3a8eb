/*
 * Item-click handler for the category list: it takes the page name at the clicked position from
 * activity.pageNames and passes it to ZhaoYaoFenLeiActivity.loadPage, so list positions must match
 * pageNames indexes.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.view.View;
import android.widget.AdapterView;

final class ZhaoYaoFenLeiItemClickListener
    implements AdapterView.OnItemClickListener
{

    ZhaoYaoFenLeiItemClickListener(ZhaoYaoFenLeiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ZhaoYaoFenLeiActivity.loadPage(activity, (String)activity.pageNames.get(position));
    }

    final ZhaoYaoFenLeiActivity activity;
}
