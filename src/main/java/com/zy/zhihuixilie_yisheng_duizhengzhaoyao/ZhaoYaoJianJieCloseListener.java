/*
 * Click handler that finishes the ZhaoYaoJianJieActivity it was built with, closing that screen
 * whenever the bound view is tapped.
 */
package com.zy.zhihuixilie_yisheng_duizhengzhaoyao;

import android.view.View;

final class ZhaoYaoJianJieCloseListener
    implements android.view.View.OnClickListener
{

    ZhaoYaoJianJieCloseListener(ZhaoYaoJianJieActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final ZhaoYaoJianJieActivity activity;
}
