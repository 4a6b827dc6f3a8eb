package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a fixed list of prebuilt views: the adapter only attaches and detaches them, never
 * creates new ones.
 */
public class TabHostActivity$MyPagerAdapter extends PagerAdapter
{
    final TabHostActivity host;
    List pages = new ArrayList();

    public TabHostActivity$MyPagerAdapter(TabHostActivity host, ArrayList pages)
    {
        this.host = host;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView((View) pages.get(position));

        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    @Override
    public Parcelable saveState()
    {
        return null;
    }

    @Override
    public void startUpdate(View container)
    {
    }
}
