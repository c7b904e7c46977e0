/*
 * Defines what the login presenter offers its screen: a login attempt and a storage-permission
 * request. The view adds nothing beyond BaseView.
 */
package com.telnolia.zqt_gasstation._activity._login;

import android.app.Activity;

import com.telnolia.zqt_gasstation._base.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView { }

    interface LoginPresenter {
        void login(String phone, String password);
        void requestStoragePermission(Activity activity);
    }

}
