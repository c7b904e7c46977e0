// Stand-in for the maker's QR scanner library (not served): the camera is the newest image in the
// public Pictures folder, and its codes are read with the served zxing core.
package com.telnolia.zxinglibrary.zXing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Collections;

/**
 * Scanner screen base: while resumed it looks at the camera every 500 ms and hands each code it
 * reads to handleQrContent, once per frame.
 */
public abstract class CaptureActivity extends AppCompatActivity {

    private static final long POLL_INTERVAL = 500;

    protected CameraManager cameraManager = new CameraManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            scanNewestFrame();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };
    /**
     * Path and time of the last frame looked at, so no frame is handed on twice.
     */
    private String lastFrame;

    public abstract void initView();

    public abstract int layoutID();

    public abstract int surfaceViewID();

    public abstract int viewFindViewID();

    public abstract void handleQrContent(String content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutID());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(poll);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(poll);
        super.onPause();
    }

    private void scanNewestFrame() {
        File frame = newestImage(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (frame == null) {
            return;
        }
        String key = frame.getPath() + "@" + frame.lastModified();
        if (key.equals(lastFrame)) {
            return;
        }
        lastFrame = key;
        String content = decode(frame);
        if (content != null) {
            handleQrContent(content);
        }
    }

    /**
     * Returns the text of the code in the image, or null when the image has none.
     */
    private static String decode(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader()
                    .decode(binaryBitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE))
                    .getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private static File newestImage(File dir) {
        File newest = null;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }
}
