/*
 * Screen where the operator enters a card number. The number may arrive prefilled from the
 * launching intent, is checked for length when Next is tapped, and is then passed to the
 * presenter. The presenter calls back goToConfirmInf, which opens the confirmation screen with the
 * driver and the number. The activity acts as both the click listener and the presenter's view.
 */
package com.telnolia.zqt_gasstation._activity._inputCardNumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._confirmInf.ConfirmInfActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.DriverInfo;
import com.telnolia.zqt_gasstation.util.FormValidator;

public class InputCardNumberActivity extends BaseBackActivity implements View.OnClickListener, InputCardNumberContract.CardNumberView{

    private AppCompatEditText mEtInputCard;

    private InputCardNumberContract.CardNumberPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_card_number;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle("输入卡号");

        // This extra is optional: it is null when the launcher supplied no number, and the field
        // then starts empty.
        final String cardNumber = getIntent().getStringExtra("cardNumber");

        mEtInputCard = findViewById(R.id.et_input_card);
        AppCompatButton btNext = findViewById(R.id.btn_next);
        btNext.setOnClickListener(this);
        mPresenter = new CardNumberPresenterImpl(this);
        FormValidator.create()
                .add(mEtInputCard)
                .add(btNext)
                .build();

        // A prefilled number puts the cursor at its end and enables Next directly, so the operator
        // can submit without typing.
        if (null != cardNumber) {
            mEtInputCard.setText(cardNumber);
            mEtInputCard.setSelection(cardNumber.length());
            btNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The text is trimmed before the check, so " 0123456789 " passes as ten
                // characters. Nine or eleven characters only show a toast and never reach the
                // presenter.
                String cardNumber = mEtInputCard.getText().toString().trim();
                if (10 != cardNumber.length()) {
                    showToast("卡号必须是 10 位");
                } else {
                    mPresenter.loadDriver(cardNumber);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void goToConfirmInf(DriverInfo driver, String cardNumber) {
        Intent intent = new Intent(this, ConfirmInfActivity.class);
        intent.putExtra("driverInfo", driver);
        intent.putExtra("cardNumber", cardNumber);
        startActivity(intent);
    }

}
