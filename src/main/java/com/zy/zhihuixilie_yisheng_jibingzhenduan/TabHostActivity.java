/*
 * Hosts three child activities as the pages of a ViewPager through a LocalActivityManager. Each
 * child is started under the id "A", "B" or "C", and its window's root view becomes a page. Tab
 * clicks and page swipes keep three things in step: the highlighted tab, the sliding cursor image
 * and currentPage. The title and title_content extras are forwarded to the children. For a flagged
 * menu that is not in the purchased set, opening the screen spends one free use from shared
 * preferences and shows a dialog offering payment.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvelin.entity.TitleContent;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.MyApplication;
import com.zy.zhihuixilie_yisheng_duizhengzhaoyao.tabhostItem3Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabHostActivity extends MyActivity
{
    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    TextView titleView;
    TextView backButton;

    MyApplication app;
    SharedPreferences prefs;
    Context context = null;
    LocalActivityManager localActivityManager = null;
    ViewPager viewPager = null;
    TabHost tabHost = null;

    // 动画效果
    ImageView cursor;
    /**
     * Pixel gap that centres the cursor image inside one third of the screen width. It is computed
     * in onCreate.
     */
    int offset = 0; // 动画图片偏移量
    /**
     * Index of the page the cursor currently sits under. MyOnPageChangeListener reads it to pick
     * the animation's start point, then updates it.
     */
    int currentPage = 0;
    /**
     * Width in pixels of the ic_launcher bitmap, which serves as the cursor width in the offset
     * arithmetic.
     */
    int imageWidth;

    //TODO: page cache currently is not used.
    Map pageCache = new HashMap();

    /**
     * Runs the child activity under the given id in localActivityManager and returns its root view
     * for use as a page. The manager must already exist, so this is only called after onCreate
     * creates it.
     */
    private View startTabActivity(String id, Intent startIntent) {
        Window w = this.localActivityManager.startActivity(id, startIntent);
        return w.getDecorView();
    }

    /**
     * Gives the tab for page 0, 1 or 2 the xian background and gives the other two the empty one.
     * Any other value changes nothing.
     */
    public final void highlightTab(int page) {
        switch (page) {
            case 0: {
                tab1Text.setBackgroundResource(R.drawable.xian);
                tab2Text.setBackgroundResource(R.drawable.ic_bg_empty);
                tab3Text.setBackgroundResource(R.drawable.ic_bg_empty);
                break;
            }
            case 1: {
                tab1Text.setBackgroundResource(R.drawable.ic_bg_empty);
                tab2Text.setBackgroundResource(R.drawable.xian);
                tab3Text.setBackgroundResource(R.drawable.ic_bg_empty);
                break;
            }
            case 2: {
                tab1Text.setBackgroundResource(R.drawable.ic_bg_empty);
                tab2Text.setBackgroundResource(R.drawable.ic_bg_empty);
                tab3Text.setBackgroundResource(R.drawable.xian);
                break;
            }
        }
    }

    String pageTitle;
    String menuName;
    String menuId;
    String menuPrice;
    String menuFlag;

    TitleContent titleContent;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.zhihuixilie_tabhost);

        context = this;
        localActivityManager = new LocalActivityManager(this, true);
        // Must run before the startTabActivity calls below, because those start children inside
        // this manager.
        localActivityManager.dispatchCreate(bundle);

        app = (MyApplication) getApplication();

        prefs = this.getSharedPreferences("share", Context.MODE_PRIVATE);

        Intent ith = this.getIntent();
        pageTitle = ith.getStringExtra("Name");
        menuName = ith.getStringExtra("classifyname");

        menuId = ith.getStringExtra("menuid");
        menuName = ith.getStringExtra("menuName");
        menuPrice = ith.getStringExtra("menuPrice");
        menuFlag = ith.getStringExtra("menuFlag");
        titleContent = (TitleContent) ith.getSerializableExtra("title_content");

        cursor = (ImageView) findViewById(R.id.cursor);

        imageWidth = BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_launcher)
                .getWidth(); // 获取图片宽度

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;// 获取分辨率宽度

        // Example: a 1080 px wide screen and a 72 px image give (360 - 72) / 2 = 144 px.
        offset = (screenW / 3 - imageWidth) / 2;// 计算偏移量

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);

        // The cursor starts shifted right by offset, which centres it under the first tab.
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        // 初始化UI
        titleView = (TextView) findViewById(R.id.tv_title);
        tab1Text = (TextView) findViewById(R.id.text1);
        tab2Text = (TextView) findViewById(R.id.text2);
        tab3Text = (TextView) findViewById(R.id.text3);

        backButton = (TextView) findViewById(R.id.tv_jibingfenlei_fanhui);
        backButton.setOnClickListener(new BackClickListener(this));

        // Each listener carries its page index; the indexes match highlightTab's cases and the
        // order of the pages.
        tab1Text.setOnClickListener(new TabClickListener(this, 0));
        tab2Text.setOnClickListener(new TabClickListener(this, 1));
        tab3Text.setOnClickListener(new TabClickListener(this, 2));

        final Intent menuTo = new Intent();
        // paras is reused for all three intents, so every child also gets the Name extra put for
        // the first page.
        final Bundle paras = new Bundle();
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        ArrayList pages = new ArrayList();

        menuTo.setClass(context, tabhostItem1Activity.class);
        paras.putString("Name", pageTitle);
        paras.putSerializable("title_content", titleContent);
        menuTo.putExtras(paras);
        // The order of the adds fixes the page indexes 0, 1 and 2, which must line up with the tab
        // indexes.
        pages.add(startTabActivity("A", menuTo));

        // WebViewActivity builds its URL and title from pageName.
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("pageName", pageTitle);
        paras.putSerializable("title_content", titleContent);
        i.putExtras(paras);
        pages.add(startTabActivity("B", i));

        Intent j = new Intent(context, tabhostItem3Activity.class);
        paras.putSerializable("title_content", titleContent);
        j.putExtras(paras);
        pages.add(startTabActivity("C", j));

        MyPagerAdapter adapter = new MyPagerAdapter(this, pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is created only after offset and imageWidth are computed, because its
        // constructor captures them.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

        // Flag "1" with an id not in purchasedMenuIds spends one free use from the "linchuang" counter,
        // which starts at 10.
        if (menuFlag != null && menuFlag.equals("1") && !app.purchasedMenuIds.contains(menuId)) {
            // Example: on first use the key is absent, so 10 - 1 = 9 is saved and the message
            // reports 9 uses. Once the stored value reaches 0 or below, the last-free-use message
            // is shown instead.
            int yushu = prefs.getInt("linchuang", 10) - 1;
            // commit writes synchronously, so the decrement is stored before the dialog appears.
            prefs.edit().putInt("linchuang", yushu).commit();
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("提示");
            if (yushu <= 0) {
                dialog.setMessage("这是您最后一次免费使用！");
            } else {
                dialog.setMessage("您还能免费使用" + yushu + "次！");
            }

            dialog.setPositiveButton("去支付", new BuyClickListener(this));
            dialog.setNegativeButton("取消", new CancelClickListener(this));

            AlertDialog ald = dialog.create();
            // Tapping outside dismisses the dialog without running either button listener.
            ald.setCanceledOnTouchOutside(true);
            ald.show();
        }
    }

    // The child pages follow this activity's lifecycle.
    @Override
    protected void onResume() {
        super.onResume();
        localActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the manager whether the children should finish along with this
        // activity.
        localActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        localActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localActivityManager.dispatchDestroy(isFinishing());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Slides the cursor between three slots, each one tab width apart, whenever a page is
     * selected.
     */
    static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        final TabHostActivity host;
        int offset1;
        int offset2; //2*offset1;

        MyOnPageChangeListener(TabHostActivity host)
        {
            this.host = host;
            // Example: offset 144 and width 72 give offset1 = 360 and offset2 = 720, which are the
            // slot positions relative to the first slot. Both are captured once at construction.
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

            // The highlight changes first; the cursor animation below then moves from the old
            // page's slot to the new one's.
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

            // Updated only after the animation is chosen, because the start point depends on the
            // previous page.
            host.currentPage = page;
            animation.setFillAfter(true);// 图片停在动画结束位置
            animation.setDuration(300);
            host.cursor.startAnimation(animation);
        }
    }

    /**
     * Serves the page views that were built beforehand. instantiateItem adds the stored view and
     * returns that same view as the page key, so isViewFromObject can compare by identity.
     */
    static class MyPagerAdapter extends PagerAdapter
    {
        final TabHostActivity host;
        List pages = new ArrayList();

        /**
         * Replaces the default empty list with the caller's list, which holds the three child root
         * views.
         */
        MyPagerAdapter(TabHostActivity host, ArrayList pages)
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
            // Returning null means the adapter keeps no state across restarts; restoreState
            // correspondingly does nothing.
            return null;
        }

        @Override
        public void startUpdate(View container)
        {
        }
    }
}
