/*
 * Item-click handler for the deduction results: it opens ZhaoYaoTabHostActivity with the current
 * intent's extras plus Name taken from the clicked PageItem. The position indexes
 * activity.deduceResults, so the list's adapter must be built from that same list.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.guidetodeduce.PageItem;

final class ZhaoYaoJianJieItemClickListener
    implements AdapterView.OnItemClickListener
{

    ZhaoYaoJianJieItemClickListener(ZhaoYaoJianJieActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity.context, ZhaoYaoTabHostActivity.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("Name", ((PageItem)activity.deduceResults.get(position)).name);
        activity.startActivity(intent);
    }

    final ZhaoYaoJianJieActivity activity;
}
