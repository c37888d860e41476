package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;

/** Stand-in for SmartRefreshLayout (not served): e() refreshes, b() ends it. */
public class SmartRefreshLayout extends FrameLayout implements j {

    private boolean refreshOn = true;
    private boolean loadMoreOn = true;
    private boolean refreshing;
    private d listener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void c(boolean on) {
        refreshOn = on;
    }

    public void b(boolean on) {
        loadMoreOn = on;
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void e() {
        if (refreshOn && !refreshing && listener != null) {
            refreshing = true;
            listener.b(this);
        }
    }

    public void b() {
        refreshing = false;
    }
}
