/*
 * Supplies the seven main-menu cells, each a layout with an icon and a title. Two parallel arrays
 * hold the drawable and string ids, so the same index gives one cell. Position order must stay in
 * step with MainActivity's activityClasses and its switch.
 */
package com.telnolia.zqt_gasstation._activity._main;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseRecyclerViewAdapter;

class MainMenuAdapter extends BaseRecyclerViewAdapter implements View.OnClickListener {
    private Context context;
    private int[] iconIds = {
            R.drawable.history_record, R.drawable.tool,
            R.drawable.statistics, R.drawable.person_data,
            R.drawable.update_pwd, R.drawable.setting,
            R.drawable.about_us};

    /**
     * getItemCount uses this array's length, so iconIds must have at least as many entries or
     * binding fails.
     */
    private int[] titleIds = {
            R.string.history_record, R.string.tool, R.string.statistics, R.string.person_data,
            R.string.update_pwd, R.string.setting, R.string.about_us};

    public MainMenuAdapter(Context context) {
        this.context = context;
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindViewHolder(MenuViewHolder holder, final int position) {
        holder.icon.setImageResource(iconIds[position]);
        holder.title.setText(titleIds[position]);
    }

    @Override
    public int getItemCount() {
        return titleIds.length;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MenuViewHolder instances.
        bindViewHolder((MenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView title;
        AppCompatImageView icon;

        MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.textView);
        }
    }
}
