/*
 * Called by BaseAdapter with a row's current adapter position when that row is clicked.
 */
package com.elretra.manager.commonmodule.adapter;

public interface OnItemClickListener {

    void onItemClick(int position);
}
