package com.telnolia.zqt_gasstation;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnolia.zqt_gasstation._activity._inputCardNumber.InputCardNumberActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._qrcode.QrCodeActivity;
import com.telnolia.zqt_gasstation._activity._scan.ScanActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestBase {

    private static int frames;

    static ScanActivity openScanner() {
        MainActivity main = login(APPROVED, PASSWORD, MainActivity.class);
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        return next(main, ScanActivity.class);
    }

    /** Puts a QR code of the text as the newest picture and lets the scanner look at it. */
    private static void showCode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "frame" + frames++ + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void scannedCardLinkOpensCardEntryPrefilled() throws Exception {
        ScanActivity scan = openScanner();
        showCode("https://v1.api.stationpay.example/pay?card=1234567890");
        InputCardNumberActivity card = next(scan, InputCardNumberActivity.class);
        assertEquals("1234567890", text(card, R.id.et_input_card));
        assertTrue(card.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void wrongLinksAreToastedAndTorchLabelFlips() throws Exception {
        ScanActivity scan = openScanner();
        showCode("https://www.example.com/pay?card=1234567890");
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        showCode("https://api.altstation.example/pay?card=123456789");
        assertEquals("非法卡号，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());

        click(scan, R.id.tv_open_flashlight);
        assertEquals("关闭手电筒", text(scan, R.id.tv_open_flashlight));
        click(scan, R.id.tv_open_flashlight);
        assertEquals("打开手电筒", text(scan, R.id.tv_open_flashlight));
    }

    @Test
    public void stationQrCodeIsShown() {
        ScanActivity scan = openScanner();
        click(scan, R.id.tv_qr_code);
        QrCodeActivity qr = next(scan, QrCodeActivity.class);
        ImageView image = qr.findViewById(R.id.iv_card_img);
        waitFor(() -> image.getDrawable() != null);
    }
}
