/*
 * Turns a list of items into RecyclerView rows that all share one layout. BaseAdapter inflates
 * that layout and calls bindData, which hands the item at that position to the subclass's convert.
 * The nested ViewHolder offers lookup by id and text setters, and BaseViewHolder extends it so
 * holders from BaseAdapter can go straight to convert. The list is kept by reference, not copied,
 * so getData and removeItem act on the caller's own list.
 */
package com.elretra.manager.commonmodule.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elretra.manager.commonmodule.adapter.BaseAdapter;
import com.elretra.manager.commonmodule.adapter.BaseViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private final int layoutId;
    private List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public int getItemLayout(int viewType) {
        // Every view type gets the same layout, so viewType plays no part.
        return layoutId;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        // position comes from RecyclerView and must lie within data, since List.get throws
        // otherwise.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // data must not be null, or the first layout pass throws here.
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        // Rebinds every row, because nothing tells the adapter which items changed.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // With an int argument, List.remove takes the index overload, not the object one, and the
        // caller's list loses that item too.
        data.remove(position);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The caller's expected type decides the unchecked cast, so a wrong type fails with
         * ClassCastException at the call site. An id not found in the row gives null.
         */
        public <V extends View> V getView(int id) {
            return itemView.findViewById(id);
        }

        public void setText(int id, String text) {
            // The explicit type argument forces a TextView cast, so the id must name a TextView
            // inside this row.
            this.<TextView>getView(id).setText(text);
        }

        public void setButton(int id, String text, View.OnClickListener listener) {
            // Sets the text first, then attaches the click listener to the same view.
            setText(id, text);
            getView(id).setOnClickListener(listener);
        }
    }
}
