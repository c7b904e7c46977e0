package com.telnolia.zqt_gasstation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnolia.zqt_gasstation.GasStationApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks images for upload. Runs on a worker thread.
 */
public class FileCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Scales the image down to at most 1280 px on its longer side and saves it as a JPEG in the
     * cache dir. Returns the smaller of the original and the compressed file, or the original when
     * it cannot be decoded.
     */
    public static File compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // A non-positive size means the file did not decode as an image, so it is returned
        // unchanged.
        if (longer <= 0) {
            return file;
        }
        int sampleSize = 1;
        // The sample size doubles until the longer side fits. For 4000 px, 1280 and 2560 are too
        // small, so 4 is chosen and the decode is 1000 px.
        while (longer > MAX_SIDE * sampleSize) {
            sampleSize *= 2;
        }
        // New options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        File compressed = null;
        try {
            compressed = File.createTempFile("compressed_", ".jpg", GasStationApplication.context.getCacheDir());
            try (OutputStream out = new FileOutputStream(compressed)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
        } catch (IOException e) {
            LogUtil.log("FileCompressor", "cannot write " + compressed + ": " + e);
            if (compressed != null) {
                compressed.delete();
            }
            return file;
        } finally {
            // The bitmap is released on every path, the write failure included.
            bitmap.recycle();
        }
        // The JPEG is kept only when it is non-empty and strictly smaller. Otherwise it is deleted
        // and the original wins.
        if (compressed.length() > 0 && compressed.length() < file.length()) {
            return compressed;
        }
        compressed.delete();
        return file;
    }
}
