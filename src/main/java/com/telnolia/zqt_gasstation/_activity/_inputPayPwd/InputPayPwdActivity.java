/*
 * Payment-password screen. initData reads the sale details from the launching intent once and
 * keeps them in fields. On confirm, they go to PayPwdPresenter with the typed password and the
 * stored operator id. A successful payment returns through goToReceipt, which opens the receipt
 * screen, and the right-hand title text cancels by finishing the screen.
 */
package com.telnolia.zqt_gasstation._activity._inputPayPwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._receipt.ReceiptActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.Receipt;
import com.telnolia.zqt_gasstation.util.FormValidator;
import com.telnolia.zqt_gasstation.util.Prefs;

public class InputPayPwdActivity extends BaseBackActivity implements View.OnClickListener, InputPayPwdContract.PayPwdView {

    private String cardNumber;
    private String totalPrice;
    private int customerId;

    private String payType;
    private String oilId;
    private String volume;

    private AppCompatEditText payPwdInput;
    private PayPwdPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_pwd;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle(R.string.input_pay_pwd);

        Intent intent = getIntent();
        // The extras are read under these exact keys. A missing string extra leaves its field
        // null.
        cardNumber = intent.getStringExtra("CardNumber");
        totalPrice = intent.getStringExtra("totalPrice");
        payType = intent.getStringExtra("type");
        oilId = intent.getStringExtra("oil_id");
        // Volume arrives as a double and is kept as text, so 12.5 becomes "12.5" and an absent
        // extra becomes "0.0".
        volume = String.valueOf(intent.getDoubleExtra("volume", 0.0));

        // Yields -1 when no customer_id has been stored, for example before any login has saved
        // one.
        customerId = Prefs.getInt("customer_id", -1);

        AppCompatButton btConfirm = findViewById(R.id.btn_confirm_receipt);
        btConfirm.setOnClickListener(this);

        payPwdInput = findViewById(R.id.et_input_pay_pwd);

        // The title bar's right-hand text is reused as a cancel action, handled in onClick.
        AppCompatTextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("取消");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        presenter = new PayPwdPresenter(this);

        FormValidator.create()
                .add(payPwdInput)
                .add(btConfirm)
                .build();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_receipt:
                // The password is only trimmed here; the check for an empty password happens in
                // the presenter.
                String payPwd = payPwdInput.getText().toString().trim();
                presenter.pay(cardNumber, totalPrice, customerId, payPwd, payType, oilId, volume);
                break;
            case R.id.tv_right:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void goToReceipt(Receipt receipt) {
        Intent intent = new Intent(this, ReceiptActivity.class);
        intent.putExtra("ReceiptSuccess", receipt);
        startActivity(intent);
    }

}
