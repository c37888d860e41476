/*
 * Shows a short toast using the given view's context, so the view must not be null.
 */
package com.elretra.manager.commonmodule.utils;

import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    public static void show(View view, String msg) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
