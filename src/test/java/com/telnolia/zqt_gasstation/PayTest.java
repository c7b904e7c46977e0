/*
 * Walks the payment flow from the scanner: card entry, lookup, the confirm screen, a type chosen
 * on a wheel dialog, a price, the pay password and the receipt. Helpers chain these steps. lookUp
 * waits until the type label shows LNG, which marks the station's options as arrived, and
 * chooseType picks by index. Tests cover card validation, and volume from price and option price.
 * They also cover the balance limit, a price typed before the options arrive, pay password
 * outcomes and price input filtering.
 */
package com.telnolia.zqt_gasstation;

import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.telnolia.zqt_gasstation._activity._confirmInf.ConfirmInfActivity;
import com.telnolia.zqt_gasstation._activity._inputCardNumber.InputCardNumberActivity;
import com.telnolia.zqt_gasstation._activity._inputPayPwd.InputPayPwdActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._receipt.ReceiptActivity;
import com.telnolia.zqt_gasstation._activity._scan.ScanActivity;
import com.telnolia.zqt_gasstation._view._wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestBase {

    private InputCardNumberActivity cardEntry() {
        // ScanTest.openScanner is static and returns a started scan screen to go on from.
        ScanActivity scan = ScanTest.openScanner();
        click(scan, R.id.tv_input_number);
        return next(scan, InputCardNumberActivity.class);
    }

    private static ConfirmInfActivity lookUp(InputCardNumberActivity entry, String card) {
        type(entry, R.id.et_input_card, card);
        click(entry, R.id.btn_next);
        ConfirmInfActivity confirm = next(entry, ConfirmInfActivity.class);
        waitFor(() -> text(confirm, R.id.tv_type).equals("LNG"));   // the station's options came
        return confirm;
    }

    /** Picks an option on the type wheel: the station's options are LNG, 92#, 95#. */
    private static void chooseType(ConfirmInfActivity confirm, int option) {
        click(confirm, R.id.tv_type);
        // The wheel dialog is a DialogFragment registered under the tag "startTime"; its view
        // holds the wheel and the select button.
        View dialog = ((DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("startTime")).getView();
        ((WheelView) dialog.findViewById(R.id.wheelView1)).setCurrentItem(option);
        dialog.findViewById(R.id.tv_select).performClick();
    }

    private static InputPayPwdActivity payPassword(ConfirmInfActivity confirm, String price) {
        type(confirm, R.id.et_total_Price, price);
        click(confirm, R.id.btn_next);
        return next(confirm, InputPayPwdActivity.class);
    }

    @Test
    public void cardIsLookedUpAndWrongOrUnknownCardsToasted() {
        InputCardNumberActivity entry = cardEntry();
        type(entry, R.id.et_input_card, "123456789");
        click(entry, R.id.btn_next);
        // Nine digits are refused locally, so the toast is read at once; the unknown ten-digit
        // card needs the server, so its toast is awaited.
        assertEquals("卡号必须是 10 位", ShadowToast.getTextOfLatestToast());
        type(entry, R.id.et_input_card, "9999999999");
        click(entry, R.id.btn_next);
        waitForToast("未找到该卡号的司机");
        ConfirmInfActivity confirm = lookUp(entry, "1234567890");
        assertEquals("¥1000.00", text(confirm, R.id.tv_balance));
        assertEquals("京A12345", text(confirm, R.id.tv_plate_number));
    }

    @Test
    public void chosenOptionPricesTheVolumeAndBalanceLimitsThePrice() {
        ConfirmInfActivity confirm = lookUp(cardEntry(), "1234567891");
        type(confirm, R.id.et_total_Price, "18");
        // LNG at 4.50 a kilogram: 18 / 4.50 = 4.00 KG.
        assertEquals("约 4.00 KG", text(confirm, R.id.tv_volume));
        chooseType(confirm, 2);
        assertEquals("95#", text(confirm, R.id.tv_type));
        // Switching to 95# reprices the same 18: 18 / 2.25 L gives 8.00 a litre for this option.
        assertEquals("约 2.25 L", text(confirm, R.id.tv_volume));
        type(confirm, R.id.et_total_Price, "20.01");
        click(confirm, R.id.btn_next);
        // The balance check runs locally when next is tapped, so 20.01 is refused before any
        // screen starts.
        assertEquals("账户余额不足！无法支付！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void priceTypedBeforeTheStationReplyIsPricedWhenItComes() {
        InputCardNumberActivity entry = cardEntry();
        type(entry, R.id.et_input_card, "1234567891");
        click(entry, R.id.btn_next);
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        ConfirmInfActivity confirm;
        synchronized (server) {             // the stand-in answers under its lock, so the station waits
            confirm = next(entry, ConfirmInfActivity.class);
            type(confirm, R.id.et_total_Price, "18");
            // Until the options arrive, volume shows 0.00, the type tap opens no wheel, and next
            // asks for a type.
            assertEquals("约 0.00 KG", text(confirm, R.id.tv_volume));
            click(confirm, R.id.tv_type);
            assertNull(confirm.getSupportFragmentManager().findFragmentByTag("startTime"));
            click(confirm, R.id.btn_next);
            assertEquals("请选择加注类型", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(confirm).getNextStartedActivity());
        }
        ConfirmInfActivity answered = confirm;
        // Once the lock is released and the options arrive, the price typed earlier is priced
        // without retyping: 18 / 4.50 = 4.00 KG.
        waitFor(() -> text(answered, R.id.tv_volume).equals("约 4.00 KG"));
    }

    @Test
    public void rightPayPasswordPaysAndCompleteReturnsHome() {
        InputCardNumberActivity entry = cardEntry();
        ConfirmInfActivity confirm = lookUp(entry, "1234567890");
        chooseType(confirm, 2);
        InputPayPwdActivity pay = payPassword(confirm, "80");
        type(pay, R.id.et_input_pay_pwd, "123456");
        click(pay, R.id.btn_confirm_receipt);
        ReceiptActivity receipt = next(pay, ReceiptActivity.class);
        assertTrue(text(receipt, R.id.tv_order_number).startsWith("PO"));
        assertEquals("京A12345", text(receipt, R.id.tv_plate_number));
        // The order total is 80, and at 8.00 a litre for 95# that is the 10.00 L charged below.
        assertEquals("¥80.00", text(receipt, R.id.tv_order_total));
        assertEquals("¥77.00", text(receipt, R.id.tv_price));     // 10.00 L at the charge price 7.70
        click(receipt, R.id.btn_complete);
        next(receipt, MainActivity.class);
        // The balance drops by the charged 77.00, not the 80.00 total: 1000.00 − 77.00 = 923.00.
        assertEquals("¥923.00", text(lookUp(entry, "1234567890"), R.id.tv_balance));
    }

    @Test
    public void wrongPayPasswordShowsServerMessage() {
        InputPayPwdActivity pay = payPassword(lookUp(cardEntry(), "1234567890"), "45");
        type(pay, R.id.et_input_pay_pwd, "654321");
        click(pay, R.id.btn_confirm_receipt);
        waitForToast("支付密码错误");
        // The refusal text comes from the server, and no receipt is started.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void priceInputStartsWithZeroAndKeepsFourIntegerDigitsAndTwoDecimals() {
        Editable price = ((EditText) lookUp(cardEntry(), "1234567890").findViewById(R.id.et_total_Price)).getText();
        // A lone decimal point becomes "0.".
        price.append(".");
        assertEquals("0.", price.toString());
        price.clear();
        price.append("1234");
        // A fifth integer digit is rejected, leaving 1234; inserting a dot at 1 would give 1.234,
        // with three decimals, so that is rejected too.
        price.append("5");
        price.insert(1, ".");               // would leave three decimals
        assertEquals("1234", price.toString());
        price.insert(2, ".");
        // 12.34 plus a trailing 5 would give three decimals, so it is dropped.
        price.append("5");
        assertEquals("12.34", price.toString());
        price.insert(0, "9");
        price.insert(0, "9");
        price.insert(0, "9");
        // The first two 9s give 912.34 and 9912.34; the third would make five integer digits, so
        // it is rejected.
        assertEquals("9912.34", price.toString());
        price.clear();
        price.append("12.345");             // pasted with three decimals
        // A pasted value that breaks the rule is rejected whole, leaving the field empty.
        assertEquals("", price.toString());
    }
}
