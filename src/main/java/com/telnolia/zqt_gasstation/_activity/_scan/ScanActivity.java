/*
 * Scan screen built on the library's CaptureActivity: the subclass supplies layout and view ids,
 * receives each decoded QR string in handleQrContent, and opens InputCardNumberActivity with a
 * card number taken from the scanned link. Side buttons go back, open manual card entry or the QR
 * code screen, or toggle the camera torch.
 */
package com.telnolia.zqt_gasstation._activity._scan;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._inputCardNumber.InputCardNumberActivity;
import com.telnolia.zqt_gasstation._activity._qrcode.QrCodeActivity;
import com.telnolia.zqt_gasstation.util.LogUtil;
import com.telnolia.zqt_gasstation.util.ToastUtil;
import com.telnolia.zxinglibrary.zXing.CaptureActivity;

public class ScanActivity extends CaptureActivity implements View.OnClickListener {

    private AppCompatTextView flashlightTextView;
    /**
     * Tracks the torch state locally, because the label and the next setTorch call both depend on
     * it.
     */
    private boolean isOpenFlashlight = false;

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_input_number).setOnClickListener(this);
        findViewById(R.id.tv_qr_code).setOnClickListener(this);
        flashlightTextView = findViewById(R.id.tv_open_flashlight);
        flashlightTextView.setOnClickListener(this);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_scan;
    }

    @Override
    public int surfaceViewID() {
        return R.id.preview_view;
    }

    @Override
    public int viewFindViewID() {
        return R.id.viewfinder_view;
    }


    @Override
    public void handleQrContent(String content) {
        LogUtil.log("扫描到的内容为", content);

        // Only content containing one of the four listed hosts is accepted; anything else just
        // shows a toast asking for the correct QR code.
        if (content.contains("v1.api.stationpay.example")||content.contains("api.stationpay.example")||content.contains("api.altstation.example")||content.contains("api1.stationpay.example")) {
            // the card number is the last query value of the scanned link
            String cardNumber = content.substring(content.lastIndexOf("=") + 1, content.length());
            // The card number must be exactly 10 characters. For "...?card=1234567890" the text
            // after the last "=" is 10 characters and passes. Without any "=", lastIndexOf gives
            // -1, so the whole content is taken and its length decides.
            if (cardNumber ==null || 10 !=cardNumber.length() ){
                ToastUtil.show(this,"非法卡号，请重新扫描");
            }else{
                Intent intent = new Intent(this,InputCardNumberActivity.class);
                intent.putExtra("cardNumber",cardNumber);
                startActivity(intent);
            }
        }else{
            ToastUtil.show(this,"请扫描正确的二维码");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_input_number:
                navigateTo(InputCardNumberActivity.class);
                break;
            case R.id.tv_qr_code:
                navigateTo(QrCodeActivity.class);
                break;

            case R.id.tv_open_flashlight:
                // Toggles the inherited cameraManager's torch and swaps the label to name the next
                // action, then flips the flag so the following tap does the opposite.
                if (isOpenFlashlight) {
                    cameraManager.setTorch(false);
                    flashlightTextView.setText("打开手电筒");
                } else {
                    cameraManager.setTorch(true);
                    flashlightTextView.setText("关闭手电筒");
                }
                isOpenFlashlight = !isOpenFlashlight;
                break;
        }
    }

    public void navigateTo(Class target) {
        startActivity(new Intent(this, target));
    }
}
