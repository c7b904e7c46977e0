/*
 * Adds only the (Context, AttributeSet) constructor, the one the layout inflater calls when this
 * view is declared in XML.
 */
package com.telnolia.zqt_gasstation._view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The home screen's menu grid.
 */
public class MainRecyclerView extends RecyclerView {

    public MainRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
