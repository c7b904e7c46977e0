/*
 * Validates the credentials and posts them with a fixed account type. On success it sets the
 * returned token on HttpClient, saves the user and station fields in Prefs, and then opens either
 * the contract-information screen or the main screen. It also requests storage permission through
 * PermissionHelper and shows a notice if the permission is denied.
 */
package com.telnolia.zqt_gasstation._activity._login;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation._activity._improveContractInf.ImproveContractInfActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.bean.UserInfo;
import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation.util.PermissionHelper;
import com.telnolia.zqt_gasstation.util.Prefs;

import okhttp3.FormBody;

public class LoginPresenterImpl extends ViewPresenter implements LoginContract.LoginPresenter {

    private LoginModel model;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        super(view);
        model = new LoginModel();
    }

    @Override
    public void login(String phone, String password) {
        // The phone must be exactly 11 characters and the password must not be empty. Either
        // failure shows a toast and sends nothing; a 10-character phone, for example, stops here.
        if (11 != phone.length()) {
            showToast("请输入正确的手机号");
        } else if (password.isEmpty()) {
            showToast("密码不能为空");
        } else {
            showLoading("正在登录");
            FormBody body = new FormBody.Builder()
                    .add("mobile", phone)
                    .add("password", password)
                    .add("type", "gas_station")
                    .build();
            model.postLogin(body, response -> handleLoginResult(response));
        }
    }

    private void handleLoginResult(HttpClient.ApiResponse response) {
        dismissLoading();
        if (1 != response.status) {
            showToast(response.message);
        } else {
            UserInfo user = JSON.parseObject(response.data, UserInfo.class);
            UserInfo.GasStationInfo gasStationInfo = user.getGas_station();
            String token = user.getToken();
            // The token is both set on HttpClient and saved under user_token, the same key that
            // LoginActivity removes during setup.
            HttpClient.setToken(token);
            Prefs.put("user_token", token);
            String status = user.getStatus();
            Prefs.put("customer_id", user.getId());
            Prefs.put("gas_station_id", user.getGas_station_id());
            Prefs.put("name", user.getName());
            Prefs.put("phone", user.getMobile());
            Prefs.put("gas_qr_code", user.getGas_qr());
            Prefs.put("status", status);
            // Station fields are written only when the response includes station info; otherwise
            // this code leaves those keys untouched.
            if (null != gasStationInfo) {
                Prefs.put("is_open", gasStationInfo.getIs_show());
                Prefs.put("tell_phone", gasStationInfo.getTel());
                Prefs.put("price", gasStationInfo.getPer_cubic());
                Prefs.put("service_content", gasStationInfo.getService());
            }
            // A no_commit status opens the contract-information screen without finishing, so the
            // login screen stays beneath it. Any other status opens the main screen and finishes
            // the login screen.
            if ("no_commit".equals(status)) {
                launchActivity(ImproveContractInfActivity.class);
            } else {
                launchActivity(MainActivity.class);
                finish();
            }
        }
    }

    @Override
    public void requestStoragePermission(final Activity activity) {
        // Request code 8 identifies this request among the results that LoginActivity forwards.
        // Granting the permission does nothing further.
        PermissionHelper.requestPermissions(activity, 8, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                PermissionHelper.showPermissionDenied(activity, "存储");
            }
        });
    }
}
