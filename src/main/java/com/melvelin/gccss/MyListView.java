/*
 * Puts a 下拉刷新 text header on top of a list and calls an OnRefreshListener when the user pulls down
 * far enough from the top row. The header is added in the constructor, so it is always row 0 and
 * positions handed to item click listeners are shifted by one. While a refresh runs the header
 * reads 正在刷新...; the caller must call onRefreshComplete to restore the label.
 */
package com.melvelin.gccss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose header row reloads it: pulling down from the top calls the refresh listener.
 */
public class MyListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private OnRefreshListener refreshListener;
    private float downY = -1;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(0, 20, 0, 20);
        header.setGravity(android.view.Gravity.CENTER);
        header.setText("下拉刷新");
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        header.setText("下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event made while the first row is off screen records -1, so its up event is
            // ignored.
            downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // A pull of at least the header's height from the top reloads.
            if (event.getY() - downY >= header.getHeight() && refreshListener != null) {
                header.setText("正在刷新...");
                refreshListener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(event);
    }
}
