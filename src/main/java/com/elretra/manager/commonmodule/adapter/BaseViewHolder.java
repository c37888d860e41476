/*
 * The holder BaseAdapter creates for every row. Extending CommonAdapter.ViewHolder lets
 * CommonAdapter pass it straight to convert.
 */
package com.elretra.manager.commonmodule.adapter;

import android.view.View;

import com.elretra.manager.commonmodule.widget.CommonAdapter;

public class BaseViewHolder extends CommonAdapter.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
