/*
 * A TextView subclass that adds no behaviour; its only constructor is the two-argument form that
 * layout inflation calls.
 */
package com.elretra.manager.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
