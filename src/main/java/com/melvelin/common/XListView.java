/*
 * Adds a text header and a text footer to a list and turns a downward pull from the top, or a tap
 * on the footer, into a call to one XListViewListener. initRefresh must run before stopRefresh or
 * setRefreshTime, and initLoadMore before stopLoadMore, since those write to views the init calls
 * create. The caller restores the labels with stopRefresh and stopLoadMore when loading ends.
 */
package com.melvelin.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-to-refresh header (row 0) and a "加载更多" footer; both call the listener.
 */
public class XListView extends ListView {
    private TextView header, footer;
    private XListViewListener listener;
    private String refreshTime = "";
    /**
     * Y of the last down event that began with row 0 visible; -1 means no pull is being tracked.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initRefresh() {
        header = new TextView(getContext());
        header.setPadding(0, 20, 0, 20);
        header.setGravity(android.view.Gravity.CENTER);
        // Sets the first label from refreshTime, which stays empty until setRefreshTime runs.
        stopRefresh();
        addHeaderView(header, null, false);
    }

    public void initLoadMore() {
        footer = new TextView(getContext());
        footer.setPadding(0, 20, 0, 20);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setText("加载更多");
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footer.setText("加载中...");
                listener.onRefresh();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        header.setText("下拉刷新 " + refreshTime);
    }

    public void stopLoadMore() {
        footer.setText("加载更多");
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        stopRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a touch that starts with the top row visible can become a pull; for example,
            // down at 100 and up at 180 with an 80-pixel header refreshes, while up at 170 does
            // not.
            downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            if (event.getY() - downY >= header.getHeight() && listener != null) {
                header.setText("正在刷新...");
                listener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(event);
    }
}
