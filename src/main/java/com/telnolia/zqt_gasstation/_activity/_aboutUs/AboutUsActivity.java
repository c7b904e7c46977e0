/*
 * Fills the about screen with the app name and the installed versionName read from the package
 * manager, shown after a "版本 " prefix.
 */
package com.telnolia.zqt_gasstation._activity._aboutUs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;

/**
 * Shows the app's name and its version.
 */
public class AboutUsActivity extends BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.about_us);
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        // A failed lookup of the app's own package only shows a toast, and tv_version keeps
        // whatever text the layout gives it.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            showToast("无法读取版本信息");
        }
    }
}
