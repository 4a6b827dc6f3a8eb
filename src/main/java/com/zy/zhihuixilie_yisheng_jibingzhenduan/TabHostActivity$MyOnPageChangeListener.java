package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the cursor under the selected tab and highlights it; host.currentPage is the tab it
 * slides from.
 */
public class TabHostActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{
    final TabHostActivity host;
    int offset1;
    int offset2; //2*offset1;

    public TabHostActivity$MyOnPageChangeListener(TabHostActivity host)
    {
        this.host = host;
        // Distance between neighbouring tab positions, i.e. one third of the screen: 144 * 2 + 72
        // = 360. offset2 is two such steps, 720.
        offset1 = this.host.offset * 2 + this.host.imageWidth;
        offset2 = offset1 * 2;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int page)
    {
        Animation animation = null;

        host.highlightTab(page);

        switch (page) {
            case 0: {
                if (host.currentPage == 1)
                    animation = new TranslateAnimation(offset1, 0, 0, 0);
                else if (host.currentPage == 2)
                    animation = new TranslateAnimation(offset2, 0, 0, 0);
                break;
            }
            case 1: {
                if (host.currentPage == 0)
                    animation = new TranslateAnimation(0, offset1, 0, 0);
                else if (host.currentPage == 2)
                    animation = new TranslateAnimation(offset2, offset1, 0, 0);
                break;
            }
            case 2: {
                if (host.currentPage == 0)
                    animation = new TranslateAnimation(0, offset2, 0, 0);
                else if (host.currentPage == 1)
                    animation = new TranslateAnimation(offset1, offset2, 0, 0);
                break;
            }
        }

        // Updated before the animation starts so the next selection slides from this page.
        host.currentPage = page;
        animation.setFillAfter(true);// 图片停在动画结束位置
        animation.setDuration(300);
        host.cursor.startAnimation(animation);
    }
}
