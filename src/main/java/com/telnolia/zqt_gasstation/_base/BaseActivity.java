/*
 * Gives each screen a fixed setup order, layout first and then initData. It also provides one
 * lazily made loading dialog and the toast and navigation calls that BaseView declares.
 */
package com.telnolia.zqt_gasstation._base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.telnolia.zqt_gasstation.util.ToastUtil;

/**
 * Sets the screen's layout, then lets it bind its views in initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initData so that the findViewById calls there find the layout's views.
        setContentView(getLayoutId());
        initData(savedInstanceState);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // The dialog is created once and reused. It is not cancelable, so back or a touch
            // outside cannot hide it; only dismissLoading can.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the activity goes, so it is not left on a
        // destroyed window.
        dismissLoading();
        super.onDestroy();
    }
}
