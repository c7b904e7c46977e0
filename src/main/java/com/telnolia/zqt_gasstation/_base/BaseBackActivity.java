package com.telnolia.zqt_gasstation._base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.telnolia.zqt_gasstation.R;

/**
 * A screen under the shared title bar: iv_back closes it and tv_title shows what setTitle sets.
 */
public abstract class BaseBackActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the layout is set, so every subclass layout needs an iv_back view or this
        // line throws.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.tv_title);
        // A layout without tv_title keeps the title only on the activity itself.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
