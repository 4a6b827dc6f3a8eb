package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.view.View;
import android.widget.AdapterView;

final class ZhaoYaoFenLeiItemClickListener
    implements AdapterView.OnItemClickListener
{

    ZhaoYaoFenLeiItemClickListener(ZhaoYaoFenLeiActivity zhaoyaofenleiactivity)
    {
        activity = zhaoyaofenleiactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The clicked position indexes pageNames, so that list must keep the same order as the
        // rows shown.
        ZhaoYaoFenLeiActivity.access$1600(activity, (String)activity.pageNames.get(i));
    }

    final ZhaoYaoFenLeiActivity activity;
}
