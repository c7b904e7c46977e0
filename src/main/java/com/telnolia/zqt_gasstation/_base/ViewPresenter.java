package com.telnolia.zqt_gasstation._base;

/**
 * Base of the presenters: hands toasts, loading and navigation on to the view.
 */
public class ViewPresenter {

    /**
     * Every method passes straight to this view, so a null view makes each call throw.
     */
    private BaseView view;

    public ViewPresenter(BaseView view) {
        this.view = view;
    }

    public void showToast(String message) {
        view.showToast(message);
    }

    public void showLoading(String message) {
        view.showLoading(message);
    }

    public void dismissLoading() {
        view.dismissLoading();
    }

    public void launchActivity(Class<?> activityClass) {
        view.startActivity(activityClass);
    }

    public void finish() {
        view.finishActivity();
    }
}
