package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for MaterialRefreshLayout (not served). */
public class MaterialRefreshLayout extends FrameLayout {

    private boolean busy;
    private MaterialRefreshListener listener;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, unlike MaterialRefreshLayout, where it turns pull-up loading on or off.
     */
    public void setLoadMore(boolean loadMore) {
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        if (!busy && listener != null) {
            busy = true;
            listener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        busy = false;
    }

    public void finishRefreshLoadMore() {
        busy = false;
    }
}
