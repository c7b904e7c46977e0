package com.telnolia.zqt_gasstation.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows remote and local images in image views through Glide.
 */
public class ImageLoader {

    /**
     * Glide is tied to the view's context, so the load follows that screen's lifecycle.
     */
    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void load(ImageView view, File file) {
        Glide.with(view.getContext()).load(file).into(view);
    }
}
