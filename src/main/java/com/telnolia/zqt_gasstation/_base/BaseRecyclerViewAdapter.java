/*
 * Subclasses bind rows in bindItem. One click listener, the adapter itself, serves every row and
 * finds the row through the holder stored as the view's tag.
 */
package com.telnolia.zqt_gasstation._base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binds each row through bindItem and reports taps on a row with its position.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private OnItemClickListener onItemClickListener;

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        // bindItem runs last, so a click listener it sets on itemView replaces the adapter's and
        // no item click is reported for that row.
        bindItem(holder, position);
    }

    @Override
    public void onClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        // The position is read at tap time rather than bind time, and NO_POSITION, as for a row
        // being removed, is ignored.
        if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
