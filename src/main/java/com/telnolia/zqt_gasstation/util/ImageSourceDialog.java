/*
 * Shows a two-item list dialog and passes the user's choice to one of two abstract hooks the
 * subclass implements. Item 0 goes to onCameraSelected, and any other index goes to
 * onGallerySelected.
 */
package com.telnolia.zqt_gasstation.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Asks whether an image should come from the camera or from the gallery.
 */
public abstract class ImageSourceDialog {

    private final Activity activity;

    public ImageSourceDialog(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onCameraSelected();

    protected abstract void onGallerySelected();

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        onCameraSelected();
                    } else {
                        onGallerySelected();
                    }
                })
                .show();
    }
}
