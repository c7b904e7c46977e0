package com.telnolia.zqt_gasstation._base;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView {

    void showToast(String message);

    void showLoading(String message);

    void dismissLoading();

    void finishActivity();

    /**
     * Class-only form of Activity.startActivity, so presenters need no Intent.
     */
    void startActivity(Class<?> activityClass);
}
