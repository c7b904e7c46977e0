/*
 * Edit form for the station's business settings: a checkbox for open state, a price picked through
 * a dialog with a unit choice, and phone and service text fields, all prefilled from preferences.
 * Confirm passes the values to SettingEditPresenter, whose success callback onBusinessSaved
 * returns the saved BusinessInfo to the caller and closes this screen. The dialog's views exist
 * only after createDialog has run.
 */
package com.telnolia.zqt_gasstation._activity._settingEdit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.BusinessInfo;
import com.telnolia.zqt_gasstation.util.Prefs;

public class SettingEditActivity extends BaseBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,SettingEditContract.View {
    private AppCompatTextView priceText;
    private AppCompatEditText unitPriceEdit;
    private AlertDialog dialog;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText serviceContentEdit;
    /**
     * Defaults to the per-kilogram unit; the dialog's radio group replaces it with the
     * per-cubic-metre unit.
     */
    private String unit = "元/公斤";
    /**
     * Preference default is -1 when no customer id is stored, and that value is sent as is.
     */
    private int customerId;
    /**
     * Starts from the stored preference and is overwritten with "1" or "0" only when the checkbox
     * changes.
     */
    private String isOpen;
    private SettingEditPresenter presenter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.setting);
        CheckBox businessCheckBox = findViewById(R.id.checkBox);
        priceText = findViewById(R.id.tv_setting_price);
        priceText.setOnClickListener(this);
        serviceContentEdit = findViewById(R.id.et_service_content);
        phoneEdit = findViewById(R.id.et_phone);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        customerId =Prefs.getInt("customer_id",-1);
        isOpen = Prefs.getString("is_open", "");
        String price = Prefs.getString("price", "");
        String tell = Prefs.getString("tell_phone", "");
        String serviceContent = Prefs.getString("service_content", "");

        priceText.setText(price);
        serviceContentEdit.setText(serviceContent);
        // Moves the cursor to the end of the prefilled text; the phone field below does the same.
        serviceContentEdit.setSelection(serviceContent.length());

        phoneEdit.setText(tell);
        phoneEdit.setSelection(tell.length());

        if ("1".equals(isOpen)) {
            businessCheckBox.setChecked(true);
        } else {
            businessCheckBox.setChecked(false);
        }
        // Attached after setChecked, so the initial state does not fire onCheckedChanged and
        // isOpen keeps its stored value.
        businessCheckBox.setOnCheckedChangeListener(this);
        presenter = new SettingEditPresenter(this);

    }

    public void showDialog() {
        // The dialog is built once and reused, so unitPriceEdit and the chosen unit keep their
        // values between openings.
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    public void createDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_spec, null, false);
        unitPriceEdit = v.findViewById(R.id.et_unit_price);
        RadioGroup unitRadioGroup = v.findViewById(R.id.rg_spec);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_ok).setOnClickListener(this);
        unitRadioGroup.setOnCheckedChangeListener(this);
        dialog.setView(v);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_price:
                showDialog();
                break;
            case R.id.btn_ok:
                String unitPrice = unitPriceEdit.getText().toString().trim();
                if (unitPrice.length() == 0) {
                    showToast("请完善价格");
                } else {
                    // The unit is appended to the typed number, so "25" with the kilogram unit
                    // becomes "25元/公斤".
                    unitPrice = unitPrice + unit;
                    priceText.setText(unitPrice);
                    dialog.dismiss();
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;

            case R.id.btn_confirm:
                // The price sent is the text view's content, unit included, not a bare number.
                String price = priceText.getText().toString().trim();
                String serviceContent = serviceContentEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();

                presenter.submitSetting(customerId,isOpen,phone,price,serviceContent);
                break;

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
           isOpen="1";
        } else {
           isOpen ="0";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Changing the unit affects only the next OK press; a price already shown keeps its old
        // unit.
        switch (checkedId) {
            case R.id.rb_kg:
                unit = "元/公斤";
                break;
            case R.id.rb_cubic:
                unit = "元/立方";
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_edit;
    }

    @Override
    public void onBusinessSaved(BusinessInfo businessInfo) {
        //保存成功后,把业务信息告知设置页面
        Intent i = new Intent();
        i.putExtra("businessInfo",businessInfo);
        // SettingActivity reads this under request code 1 and refreshes its display from it.
        setResult(RESULT_OK,i);
        finish();
    }
}
