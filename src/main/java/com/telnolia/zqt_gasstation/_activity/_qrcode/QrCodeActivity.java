/*
 * Displays the station's QR code image: initData reads the stored gas_qr_code preference and hands
 * it to ImageLoader for the card image view.
 */
package com.telnolia.zqt_gasstation._activity._qrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.util.ImageLoader;
import com.telnolia.zqt_gasstation.util.Prefs;

public class QrCodeActivity extends BaseBackActivity {
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.qr_code);
        AppCompatImageView cardImgView = findViewById(R.id.iv_card_img);
        String qrcode = Prefs.getString("gas_qr_code","");
        // The preference defaults to an empty string when absent, and in that case the image view
        // is left blank and ImageLoader is not called.
        if (qrcode.length()!=0){
            ImageLoader.load(cardImgView,qrcode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }
}
