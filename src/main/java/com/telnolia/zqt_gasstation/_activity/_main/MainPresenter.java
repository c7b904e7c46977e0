/*
 * Does the main screen's background work: permission requests for the camera and storage, and HTTP
 * calls for the contract status and banners. Responses count only when status is 1 and data is
 * present; then the JSON is parsed with fastjson and the results go to the view. The contract
 * status is also saved to Prefs, where MainActivity reads it on resume.
 */
package com.telnolia.zqt_gasstation._activity._main;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation._activity._scan.ScanActivity;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.bean.Banner;
import com.telnolia.zqt_gasstation.bean.ContractStatus;
import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation.util.PermissionHelper;
import com.telnolia.zqt_gasstation.util.Prefs;
import com.telnolia.zqt_gasstation.util.StorageHelper;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends ViewPresenter implements MainContract.Presenter {
    private final MainApi api;
    /**
     * A single list reused by every loadBanners call; the view receives this same instance rather
     * than a copy.
     */
    private List<String> urlList;
    private MainContract.View view;

    public MainPresenter(MainContract.View view) {
        super(view);
        this.view = view;
        urlList = new ArrayList<>();
        api = new MainApi();
    }

    @Override
    public void openScan(Activity activity) {
        // Request code 2 identifies this camera request; on denial a message naming the camera is
        // shown.
        PermissionHelper.requestPermissions(activity, 2, new String[]{"android.permission.CAMERA"}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                launchActivity(ScanActivity.class);
            }

            @Override
            public void onDenied() {
                PermissionHelper.showPermissionDenied(activity, "相机");
            }
        });

    }

    @Override
    public void exportData(Activity activity) {
        PermissionHelper.requestPermissions(activity, 8, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The StorageHelper is only constructed with the activity and is not kept.
                new StorageHelper(activity);
            }

            @Override
            public void onDenied() {
                PermissionHelper.showDefaultPermissionDenied(activity);
            }
        });
    }

    @Override
    public void loadContractStatus(int gasStationId) {
        api.requestContractStatus(gasStationId, new HttpClient.ApiCallback() {
            @Override
            public void onResult(HttpClient.ApiResponse response) {
                // On any other response nothing is stored and the view keeps its previous status.
                if (response.status == 1 && response.data != null) {
                    ContractStatus contractStatus = JSON.parseObject(response.data, ContractStatus.class);
                    // The contract's is_show value is saved under the key "is_open", and its
                    // status under "status", the key MainActivity checks on resume.
                    Prefs.put("is_open", contractStatus.getIs_show());
                    Prefs.put("status", contractStatus.getStatus());
                    view.setStatus(contractStatus.getStatus());
                }
            }
        });
    }

    @Override
    public void loadBanners() {
        // Cleared before the request, so banner URLs from an earlier call are not passed on again
        // with the new ones.
        urlList.clear();
        api.requestBanner(new HttpClient.ApiCallback() {
            @Override
            public void onResult(HttpClient.ApiResponse response) {
                // A response with status 1 and data is parsed as a banner array. Its pic_url values
                // are collected in order and then passed to the view, even if none were found.
                if (response.status == 1 && response.data != null) {
                    List<Banner> bannerList = JSON.parseArray(response.data, Banner.class);
                    for (int i = 0; i < bannerList.size(); i++) {
                        Banner banner = bannerList.get(i);
                        urlList.add(banner.getPic_url());
                    }
                    view.showBanners(urlList);
                }
            }
        });
    }
}
