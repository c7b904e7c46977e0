/*
 * Appends one footer row after the subclass's data rows and sends each position either to the
 * subclass or to footer binding. The footer is a centered TextView built here, and its text
 * follows loadState. Load more is one-shot: binding the footer while it is enabled turns the flag
 * off and posts onLoadMore, so the owner must call setLoadMoreEnabled again once a page arrives.
 */
package com.telnolia.zqt_gasstation._view._wRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list whose last row is a footer showing the load state: 777 failed, 778 nothing more, 779 more
 * to come. While loading more is enabled, the footer coming into view asks the listener for more.
 */
public abstract class BaseWRecyclerViewAdapter extends RecyclerView.Adapter<BaseWRecyclerViewAdapter.ViewHolder> {

    /**
     * All data rows get type 0, so -1 keeps the footer apart, and onCreateItemViewHolder always
     * sees 0.
     */
    private static final int TYPE_FOOTER = -1;
    private int loadState = 779;
    private boolean loadMoreEnabled;
    private OnLoadMoreListener onLoadMoreListener;

    public abstract int getDataCount();

    public abstract void onBindItemViewHolder(ViewHolder holder, int position);

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // One more than the data count, so with no data the footer alone sits at position 0.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getDataCount() ? TYPE_FOOTER : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateItemViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        return new ViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindItemViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (loadState == 777) {
            footer.setText("加载失败");
        } else if (loadState == 778) {
            footer.setText("没有更多数据了");
        } else {
            footer.setText("正在加载...");
        }
        if (loadMoreEnabled && onLoadMoreListener != null) {
            loadMoreEnabled = false;
            // Posted rather than called inline, because the listener may change the adapter and
            // RecyclerView rejects such changes while it is binding.
            footer.post(() -> onLoadMoreListener.onLoadMore(getDataCount()));
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, the footer included, and that footer bind is where a re-enabled load
        // more fires.
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnLoadMoreListener {
        /**
         * @param loadedCount the rows loaded so far
         */
        void onLoadMore(int loadedCount);
    }
}
