/*
 * Profile editing screen that fills name and phone from Prefs, sends a code request and the edited
 * data through WriteDataPresenter, and returns the saved profile to the caller as the activity
 * result. If Prefs lacks customer_id, name or phone when the screen opens, the defaults of -1 and
 * empty strings are used.
 */
package com.telnolia.zqt_gasstation._activity._writeData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.UserInfo;
import com.telnolia.zqt_gasstation.util.CountdownHelper;
import com.telnolia.zqt_gasstation.util.FormValidator;
import com.telnolia.zqt_gasstation.util.Prefs;

public class WriteDataActivity extends BaseBackActivity implements View.OnClickListener, WriteDataContract.View {

    private WriteDataContract.Presenter presenter;
    private AppCompatEditText nameEdit, phoneEdit, authCodeEdit;
    private AppCompatButton authCodeButton;
    private String  phone, verifyType = "changeMobile";
    /**
     * Read once in initData and sent unchanged with every submit; -1 when Prefs has no
     * customer_id.
     */
    private int customerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_data;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.write_data);
        customerId = Prefs.getInt("customer_id", -1);
        String name = Prefs.getString("name", "");
        phone = Prefs.getString("phone", "");
        AppCompatButton confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        authCodeEdit = findViewById(R.id.et_auth_code);
        authCodeButton = findViewById(R.id.btn_get_auth_code);
        authCodeButton.setOnClickListener(this);
        nameEdit.setText(name);
        phoneEdit.setText(phone);
        // Places each cursor after the prefilled text.
        nameEdit.setSelection(name.length());
        phoneEdit.setSelection(phone.length());
        presenter = new WriteDataPresenter(this);
        //验证非空
        FormValidator.create().
                add(confirmButton).
                add(nameEdit).add(phoneEdit).add(authCodeEdit).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                String name = nameEdit.getText().toString().trim();
                String number = phoneEdit.getText().toString().trim();
                String authCode = authCodeEdit.getText().toString().trim();
                presenter.submitInfo(customerId, name, number,authCode);
                break;
            case R.id.btn_get_auth_code:
                // The code is requested for the phone read from Prefs, not for the number typed
                // into phoneEdit, which is what submitInfo sends.
                presenter.requestCode(phone,verifyType);
                CountdownHelper.start(this, authCodeButton);
                break;
        }
    }

    @Override
    public void onPersonSaved(UserInfo person) {
        Intent data = new Intent();
        // The caller reads the saved profile from the PersonData extra of a RESULT_OK result;
        // putExtra with UserInfo compiles only if it is Serializable or Parcelable.
        data.putExtra("PersonData", person);
        setResult(RESULT_OK, data);
        finish();
    }

}
