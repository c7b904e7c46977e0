/*
 * Tests the contract flow for the new account. Logging in leads to the contract screen, where the
 * test types details, sets a price and fills four image slots from camera or gallery files it
 * writes itself. Pressing next must store every field and image with the backend, open a review
 * dialog and lead on to signing. Submitting a signature must open the main screen in a cleared
 * task, where the first three menu entries show a pending-review notice. A third test covers
 * refusal of too few images and closing when no location is found.
 */
package com.telnolia.zqt_gasstation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.telnolia.zqt_gasstation._activity._improveContractInf.ImproveContractInfActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._sign.SignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmaps really encode and decode, which the written JPEGs and the
 * shown images need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContractTest extends AppTestBase {

    /**
     * Image slots in screen order; DELETES holds each slot's delete icon at the same index, and
     * pick relies on that pairing.
     */
    private static final int[] SLOTS = {R.id.iv_business_license, R.id.iv_opening_permit, R.id.iv_id_card,
            R.id.iv_id_card_negative};
    private static final int[] DELETES = {R.id.iv_delete_bl, R.id.iv_delete_op, R.id.iv_delete_ic,
            R.id.iv_delete_ic_negative};
    /**
     * IDS, FIELDS and VALUES line up by index: the text typed into IDS[i] must reach the backend
     * under FIELDS[i] as VALUES[i]. The phone value equals NEW.
     */
    private static final int[] IDS = {R.id.et_input_id_card, R.id.et_station_name, R.id.et_business_license_number,
            R.id.et_phone, R.id.et_service_content, R.id.et_bank_number, R.id.et_account_name};
    private static final String[] FIELDS = {"id_card_number", "name", "license_number", "tel", "service",
            "account_no", "account_name"};
    private static final String[] VALUES = {"110101199001011234", "朝阳加气站", "91110000123456", "13800000003",
            "洗车", "6222020000000000", "张三"};
    /**
     * Counts the images written, so each file gets a new name and a later modification time.
     */
    private int photos;
    /**
     * Used as the geocoded address's postal code, which the stored adcode must match.
     */
    private String postalCode = "110105";

    @Test
    public void detailsReachTheBackendAndOpenTheReview() throws IOException {
        // All four slots are filled with a location present. Slot 0 is then deleted and picked
        // again, which checks that a replaced image is still sent.
        ImproveContractInfActivity screen = fill(true, 4);
        click(screen, DELETES[0]);
        assertEquals("未选择任何文件", text(screen, R.id.tv_bl_file));
        pick(screen, 0);
        click(screen, R.id.btn_next);
        // The contract is stored under 3, the new account's customer id.
        waitFor(() -> server.contractOf(3) != null);
        Map<String, Object> stored = server.contractOf(3);
        // Each of the four image parts must be stored as a map whose size is an Integer.
        for (String field : new String[]{"yyzz", "khxk", "id_card_front", "id_card_back"}) {
            assertTrue(field, ((Map<?, ?>) stored.get(field)).get("size") instanceof Integer);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(VALUES[i], stored.get(FIELDS[i]));
        }
        assertEquals("3", stored.get("customer_id"));
        // The price text is built from the 4.5 and the per-cubic choice made in fill.
        assertEquals("4.5元/立方", stored.get("per_cubic"));
        assertEquals("北京市朝阳区建国路1号", stored.get("address"));
        assertEquals("110105", stored.get("adcode"));
        // The coordinates come from the simulated fix and are stored as text.
        assertEquals("39.9", stored.get("lat"));
        assertEquals("116.4", stored.get("lng"));
        // Seven typed fields, four images, customer id, price, address, adcode, lat and lng make
        // 17, so any extra or missing field fails here.
        assertEquals(17, stored.size());
        SignActivity sign = review(screen);
        // The customer id reaches SignActivity as an int extra; the -1 default would mean it was
        // missing.
        assertEquals(3, sign.getIntent().getIntExtra("CustomerId", -1));
    }

    @Test
    public void signatureCompletesTheContract() throws IOException {
        postalCode = null;                  // the location brings no area code
        ImproveContractInfActivity screen = fill(true, 4);
        click(screen, R.id.btn_next);
        SignActivity sign = review(screen);
        // The signature pad is the first child of its frame.
        View pad = ((ViewGroup) sign.findViewById(R.id.fl_sign_pad)).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN, MOVE and UP are 0, 2 and 1, so the stroke touches (10,10), then (50,28), then
            // (30,19).
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + 20 * action, 10 + 9 * action, 0));
        }
        click(sign, R.id.btn_submit);
        MainActivity main = next(sign, MainActivity.class);
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags lets other flags vary while still requiring NEW_TASK and
        // CLEAR_TASK.
        assertEquals(clearTask, main.getIntent().getFlags() & clearTask);
        assertTrue(server.contractOf(3).containsKey("sign"));
        // A null postal code must be stored as an empty adcode.
        assertEquals("", server.contractOf(3).get("adcode"));
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < 3; i++) {
            menu.getChildAt(i).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                    .startsWith("您已提交合同，请耐心等待后台审核"));
            // The dialog is dismissed so the next click's dialog is the latest one found.
            dialog.dismiss();
        }
    }

    @Test
    public void refusesTooFewImagesThenClosesWithoutLocation() throws IOException {
        // Three images are picked, with no location set up.
        ImproveContractInfActivity screen = fill(false, 3);
        click(screen, R.id.btn_next);
        // The image count is checked first, and the screen stays open after this refusal.
        assertEquals("请选择正确的图片数量", ShadowToast.getTextOfLatestToast());
        pick(screen, 3);
        click(screen, R.id.btn_next);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        // A failed location finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** Logs in the new account and fills the contract screen with the given number of images. */
    private ImproveContractInfActivity fill(boolean located, int images) throws IOException {
        // The fix and the geocoder reply are set up before login opens the screen, so any location
        // lookup it makes finds them.
        if (located) {
            Context app = RuntimeEnvironment.getApplication();
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市朝阳区建国路1号");
            address.setPostalCode(postalCode);
            // The shadow of AMapLocationClient's geocoder returns this one address for any lookup.
            shadowOf(AMapLocationClient.geocoder(app)).setFromLocation(Collections.singletonList(address));
        }
        ImproveContractInfActivity screen = login(NEW, PASSWORD, ImproveContractInfActivity.class);
        for (int i = 0; i < IDS.length; i++) {
            type(screen, IDS[i], VALUES[i]);
        }
        // The price dialog must show the cubic choice and 4.5 on the row as 4.5元/立方.
        click(screen, R.id.tv_setting_price);
        Dialog spec = ShadowDialog.getLatestDialog();
        spec.findViewById(R.id.rb_cubic).performClick();
        ((TextView) spec.findViewById(R.id.et_unit_price)).setText("4.5");
        spec.findViewById(R.id.btn_ok).performClick();
        assertEquals("4.5元/立方", text(screen, R.id.tv_setting_price));
        for (int i = 0; i < images; i++) {
            pick(screen, i);
        }
        return screen;
    }

    /** Fills a slot: even slots from the camera (DCIM), odd ones from the gallery (Pictures). */
    private void pick(Activity screen, int slot) throws IOException {
        // Slot parity picks both the folder and the dialog item: 0 for the camera, 1 for the
        // gallery.
        File dir = Environment.getExternalStoragePublicDirectory(
                slot % 2 == 0 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The pre-increment makes the first file img1.jpg.
        File image = new File(dir, "img" + ++photos + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 64 by 48 solid-color JPEG, small but decodable.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The time is 1,000,000,000 ms times the count, so each new file is about 11.6 days newer
        // than the last and is the newest in its folder.
        image.setLastModified(1_000_000_000L * photos);
        ImageView view = screen.findViewById(SLOTS[slot]);
        // The old drawable is kept so the wait can tell a new image from the one already shown,
        // which matters when a slot is filled again.
        Drawable before = view.getDrawable();
        click(screen, SLOTS[slot]);
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index slot % 2 picks the source, in ImageSourceDialog's order.
        source.getListView().performItemClick(null, slot % 2, slot % 2);
        // The slot counts as filled only once its delete icon is visible and it shows a new
        // drawable.
        waitFor(() -> screen.findViewById(DELETES[slot]).getVisibility() == View.VISIBLE
                && view.getDrawable() != null && view.getDrawable() != before);
    }

    /** Waits for the review dialog and goes on to sign. */
    private static SignActivity review(Activity screen) {
        // The tv_ok check tells the review dialog apart from earlier ones, such as the image
        // source dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        // Confirming the review must start SignActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        return next(screen, SignActivity.class);
    }
}
