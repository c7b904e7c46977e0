/*
 * Collects a handwritten signature on an in-memory SignPad view. On submit it renders the pad to a
 * PNG in the cache directory and posts it with the customer id as multipart form data through
 * ContractApi. The clear button resets the pad, and submit is refused while the pad holds no
 * stroke. A reply with status 1 restarts at MainActivity on a fresh task; any other reply leaves
 * the user here to sign or retry.
 */
package com.telnolia.zqt_gasstation._activity._sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._improveContractInf.ContractApi;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.util.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The contract is signed on a pad; the signature goes as an image with the customer id, which
 * completes the contract submission.
 */
public class SignActivity extends BaseBackActivity implements View.OnClickListener {

    private SignPad signPad;
    private int customerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.sign_contract);
        // Without the extra the id is -1, and that value is still sent as customer_id.
        customerId = getIntent().getIntExtra("CustomerId", -1);
        signPad = new SignPad(this);
        ((FrameLayout) findViewById(R.id.fl_sign_pad)).addView(signPad);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            signPad.clear();
        } else if (signPad.isEmpty()) {
            showToast("请先签名");
        } else {
            submit();
        }
    }

    private void submit() {
        // The cache file name is fixed, so each submit overwrites the previous signature image.
        File file = new File(getCacheDir(), "sign.png");
        // try-with-resources closes the stream before the file is attached. On failure the method
        // returns before the loading dialog is shown, so there is nothing to dismiss.
        try (FileOutputStream out = new FileOutputStream(file)) {
            signPad.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            showToast("签名保存失败");
            return;
        }
        showLoading("正在提交");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("customer_id", String.valueOf(customerId))
                .addFormDataPart("sign", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        new ContractApi().uploadContract(body, this::onSubmitted);
    }

    private void onSubmitted(HttpClient.ApiResponse response) {
        dismissLoading();
        showToast(response.message);
        if (response.status == 1) {
            // NEW_TASK together with CLEAR_TASK discards every activity in the current task, so
            // back does not return to the contract screens.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    /**
     * Draws the finger's strokes in black on white.
     */
    private static class SignPad extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Turns false only on the first move, so a tap that records just ACTION_DOWN still counts
         * as no signature.
         */
        private boolean empty = true;

        SignPad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            // Returning true on ACTION_DOWN is what keeps the following move events coming to this
            // view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // Both sides are at least 1 because createBitmap rejects a zero width or height, as
            // when the pad has not been laid out yet.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            // draw runs onDraw, so the bitmap gets the white fill beneath the strokes rather than
            // a transparent background.
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
