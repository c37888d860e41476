/*
 * A frame that switches between its content and one status text. The constructor adds the status
 * TextView before any layout children are inflated, so it is child 0 and the declared content
 * becomes child 1. setViewState shows one of the two and hides the other.
 */
package com.elretra.manager.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    public enum ViewState { CONTENT, EMPTY, ERROR }

    /**
     * Starts as CONTENT, yet the status text and the content are both visible until setViewState
     * is first called.
     */
    private ViewState viewState = ViewState.CONTENT;
    private String emptyMsg;
    private final TextView stateText;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        addView(stateText);
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setEmptyMsg(String msg) {
        emptyMsg = msg;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        // EMPTY shows the message given to setEmptyMsg, which is null until set. ERROR shows a
        // fixed failure text.
        stateText.setText(state == ViewState.EMPTY ? emptyMsg : "加载失败");
        stateText.setVisibility(state == ViewState.CONTENT ? GONE : VISIBLE);
        // Assumes the content is child 1. Without a second child, getChildAt returns null and this
        // call throws.
        getChildAt(1).setVisibility(state == ViewState.CONTENT ? VISIBLE : GONE);
    }
}
