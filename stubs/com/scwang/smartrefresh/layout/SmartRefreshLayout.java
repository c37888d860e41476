package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Stand-in for SmartRefreshLayout (not served). */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean refreshOn = true;
    private boolean refreshing;
    private OnRefreshListener listener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean on) {
        refreshOn = on;
    }

    /**
     * Ignored here, unlike SmartRefreshLayout, where it turns pull-up loading on or off.
     */
    public void setEnableLoadMore(boolean on) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        if (refreshOn && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }
}
