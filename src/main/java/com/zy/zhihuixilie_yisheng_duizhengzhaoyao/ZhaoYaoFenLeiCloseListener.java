/*
 * Click handler that finishes the ZhaoYaoFenLeiActivity it was built with, closing that screen
 * whenever the bound view is tapped.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.view.View;

final class ZhaoYaoFenLeiCloseListener
    implements android.view.View.OnClickListener
{

    ZhaoYaoFenLeiCloseListener(ZhaoYaoFenLeiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final ZhaoYaoFenLeiActivity activity;
}
