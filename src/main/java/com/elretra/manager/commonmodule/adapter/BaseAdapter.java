/*
 * Lets a RecyclerView adapter subclass only name an item layout per view type and fill a holder.
 * The base class inflates the rows and, when a listener is set, reports row clicks by adapter
 * position.
 */
package com.elretra.manager.commonmodule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private OnItemClickListener listener;

    public abstract int getItemLayout(int viewType);

    public abstract void bindData(BaseViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        bindData(holder, position);
        // The listener is read at bind time, so one set later only reaches rows bound after that.
        if (listener != null) {
            // getAdapterPosition is read at click time instead of capturing position, so the index
            // stays correct after items move or are removed.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        }
    }
}
