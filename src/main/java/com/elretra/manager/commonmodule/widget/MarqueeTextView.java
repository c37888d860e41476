/*
 * A TextView that selects itself when created, so text set to marquee-ellipsize in XML scrolls
 * without needing focus.
 */
package com.elretra.manager.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(true);
    }
}
