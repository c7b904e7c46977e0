/*
 * Checks the contract form, adds the last known device location, and posts everything with four
 * image files as one multipart form request. The screen calls requestLocation first. Once the
 * location permission is granted, location results fill the shared address and coordinate fields,
 * which submit later reads and requires. submit checks text fields, then image count, then
 * location, shows a loading indicator, and hands the body to ContractApi. onUploaded closes the
 * indicator and then either reports the server message or opens the review dialog and saves price,
 * phone and service content to preferences.
 */
package com.telnolia.zqt_gasstation._activity._improveContractInf;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation.util.LocationHelper;
import com.telnolia.zqt_gasstation.util.LogUtil;
import com.telnolia.zqt_gasstation.util.PermissionHelper;
import com.telnolia.zqt_gasstation.util.Prefs;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class ContractInfPresenter extends ViewPresenter implements ContractInfContract.Presenter {
    private final ContractApi api;
    /**
     * One content type shared by all four image parts.
     */
    private static final MediaType imageMediaType = MediaType.parse("image/png");
    /**
     * saveLocation writes these on each location result and submit reads them; they keep their
     * defaults (0.0 and null) until the first result arrives.
     */
    private double longitude, latitude;
    private String address, adCode;
    private ContractInfContract.View view;

    ContractInfPresenter(Context context, ContractInfContract.View view) {
        super(view);
        this.view = view;
        api = new ContractApi();
    }

    /**
     * Creates a new LocationHelper on each call and routes its results to saveLocation; it runs
     * only from the permission grant in requestLocation.
     */
    private void startLocation(Context context) {
        LocationHelper locationHelper = new LocationHelper(context);
        locationHelper.start();
        locationHelper.setOnLocationChangedListener(this::saveLocation);
    }

    /**
     * Overwrites all four location fields from the newest result, so submit sends the most recent
     * fix received.
     */
    private void saveLocation(AMapLocation location) {
        address = location.getAddress();
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        adCode = location.getAdCode();
    }

    @Override
    public void submit(int customerId, String id, String priceStr, String stationName,
                       String licenseNumber, String serviceContent, String phone,
                       Map<String, File> files, String bankNumber, String accountName) {
        // The caller trims the fields first, so a phone of three spaces arrives as "" and stops
        // here with one generic prompt.
        if (id.length() == 0 || priceStr.length() == 0 || stationName.length() == 0
                || licenseNumber.length() == 0 || serviceContent.length() == 0
                || phone.length() == 0 || bankNumber.length() == 0 || accountName.length() == 0) {
            showToast("请完善合同信息");
            return;
        }

        // The map is keyed by image slot, so four entries means every slot holds a file; fewer
        // means a slot was cleared or never filled.
        if (4 != files.size()) {
            showToast("请选择正确的图片数量");
            return;
        }

        // An address is required. It stays null until saveLocation runs, and in that case the
        // screen is closed after the toast.
        if (address == null || address.length() == 0) {
            showToast("定位失败");
            view.finishActivity();
            return;
        }

        // Loading is shown only after every check passes, so none of the early returns has to
        // dismiss it.
        showLoading("正在上传资料");

        // 构建Body
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Each map key becomes the form part name, and the file's own name is sent as the
        // filename.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                    RequestBody.create(imageMediaType, entry.getValue()));
        }

        // Coordinates are sent as Double.toString text, so 116.397 becomes "116.397".
        builder.addFormDataPart("customer_id", String.valueOf(customerId));
        builder.addFormDataPart("id_card_number", id);
        builder.addFormDataPart("lng", String.valueOf(longitude));
        builder.addFormDataPart("lat", String.valueOf(latitude));
        builder.addFormDataPart("address", address);
        // adCode is stored with the address; a location result with no code sends it empty.
        builder.addFormDataPart("adcode", adCode == null ? "" : adCode);
        // priceStr already carries the unit picked in the activity, e.g. "3.5元/公斤", and is sent
        // unchanged.
        builder.addFormDataPart("per_cubic", priceStr);
        builder.addFormDataPart("name", stationName);
        builder.addFormDataPart("tel", phone);
        builder.addFormDataPart("service", serviceContent);
        builder.addFormDataPart("license_number", licenseNumber);
        builder.addFormDataPart("account_no", bankNumber);
        builder.addFormDataPart("account_name", accountName);

        MultipartBody requestBody = builder.build();
        // The lambda captures the three values that onUploaded later saves, because they are not
        // kept as fields.
        api.uploadContract(requestBody, apiResponse -> onUploaded(priceStr, phone, serviceContent, apiResponse));
    }

    /**
     * dismissLoading runs first so the indicator closes on failure and success alike; status 1 is
     * the only value treated as success.
     */
    private void onUploaded(String priceStr, String phone, String serviceContent, HttpClient.ApiResponse apiResponse) {
        dismissLoading();
        LogUtil.log("uploadContract", apiResponse.message);
        if (apiResponse.status != 1) {
            showToast("上传资料失败" + apiResponse.message);
        } else {
            // 显示审核页
            view.showReviewDialog();
            // 存储价格
            Prefs.put("price", priceStr);
            // These preferences are written only after status 1, overwriting any earlier values
            // under the same keys.
            Prefs.put("tell_phone", phone);
            Prefs.put("service_content", serviceContent);
        }
    }

    @Override
    public void requestLocation(Activity context) {
        // Request code 1 marks this request. The result comes back through the activity's
        // onRequestPermissionsResult, which forwards it to PermissionHelper to run onGranted or
        // onDenied.
        PermissionHelper.requestPermissions(context, 1,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startLocation(context);
                    }

                    @Override
                    public void onDenied() {
                        // On denial no location is started, so address stays null and a later
                        // submit closes the screen.
                        PermissionHelper.showPermissionDenied(context, "定位");
                    }
                });
    }
}
