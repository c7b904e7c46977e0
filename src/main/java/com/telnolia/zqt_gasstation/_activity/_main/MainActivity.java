/*
 * Main screen: a three-column grid of seven menu entries, a banner, and a contract status that
 * decides which entries may open. On start it loads banners and asks for storage permission
 * through the presenter. On each resume it reads the status from Prefs, or asks the presenter to
 * fetch it, and the presenter reports back through setStatus. Grid positions 0 to 2 need the
 * status "created", otherwise a notice dialog appears; other positions open the class at the same
 * index in activityClasses.
 */
package com.telnolia.zqt_gasstation._activity._main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._aboutUs.AboutUsActivity;
import com.telnolia.zqt_gasstation._activity._historyRecord.HistoryRecordActivity;
import com.telnolia.zqt_gasstation._activity._personData.PersonDataActivity;
import com.telnolia.zqt_gasstation._activity._scan.ScanActivity;
import com.telnolia.zqt_gasstation._activity._setting.SettingActivity;
import com.telnolia.zqt_gasstation._activity._statistics.StatisticsActivity;
import com.telnolia.zqt_gasstation._activity._updatePwd.UpdatePwdActivity;
import com.telnolia.zqt_gasstation._base.BaseActivity;
import com.telnolia.zqt_gasstation._base.BaseRecyclerViewAdapter;
import com.telnolia.zqt_gasstation._view.banner.BannerLayout;
import com.telnolia.zqt_gasstation.util.PermissionHelper;
import com.telnolia.zqt_gasstation.util.Prefs;

import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View, BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Order must match the icon and title arrays in MainMenuAdapter, because a clicked grid
     * position is used directly as an index here.
     */
    private Class[] activityClasses = {HistoryRecordActivity.class, ScanActivity.class, StatisticsActivity.class,
            PersonDataActivity.class, UpdatePwdActivity.class, SettingActivity.class, AboutUsActivity.class};
    private MainContract.Presenter presenter;
    private AlertDialog dialog;
    private BannerLayout bannerLayout;
    /**
     * Stays null until onResume finds "created" in Prefs or the presenter's callback sets it, so
     * gated entries show the dialog until then.
     */
    private String status;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText("加气站");
        RecyclerView recycler = findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        MainMenuAdapter recyclerAdapter = new MainMenuAdapter(this);
        recyclerAdapter.setOnItemClickListener(this);
        recycler.setAdapter(recyclerAdapter);
        bannerLayout = findViewById(R.id.banner);
        presenter = new MainPresenter(this);
        presenter.loadBanners();
        presenter.exportData(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The presenter's camera (code 2) and storage (code 8) requests go through
        // PermissionHelper, so every result is passed to it before the default handling.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        switch (position) {
            case 0:
                if ("created".equals(status)) {
                    startActivity(HistoryRecordActivity.class);
                } else {
                    showDialog();
                }
                break;
            case 1:
                if ("created".equals(status)) {
                    // The scanner opens through the presenter's camera-permission request rather
                    // than through activityClasses[1].
                    presenter.openScan(this);
                } else {
                    showDialog();
                }
                break;
            case 2:
                if ("created".equals(status)) {
                    startActivity(StatisticsActivity.class);
                } else {
                    showDialog();
                }
                break;
            default:
                // Reached for positions 3 to 6, which need no contract status; for example
                // position 4 opens UpdatePwdActivity.
                startActivity(activityClasses[position]);
        }
    }

    private void showDialog() {
        // The dialog is built on first need and then reused for later clicks.
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    private void createDialog() {
        dialog = new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("您已提交合同，请耐心等待后台审核。审核通过才可以使用该功能")
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String statusLocal = Prefs.getString("status", "");
        int id = Prefs.getInt("gas_station_id", -1);
        // Once "created" has been stored, later resumes skip the network request; any other stored
        // value, including the empty default, triggers a fetch with the saved station id, or -1 if
        // none is saved.
        if ("created".equals(statusLocal)) {
            status = statusLocal;
        } else {
            presenter.loadContractStatus(id);
        }
        // Autoplay stops in onPause, so it starts again on every resume.
        bannerLayout.setAutoPlay(true);
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void showBanners(List<String> urlList) {
        // An empty list leaves whatever the banner already shows.
        if (urlList.size() != 0) {
            bannerLayout.setData(urlList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerLayout.setAutoPlay(false);
    }

    // Back must be pressed twice within two seconds to leave
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms stores that time and shows the toast; a press at 11500
            // ms differs by 1500, which is not over 2000, so super handles the back key.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                showToast("再按一次退出");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
