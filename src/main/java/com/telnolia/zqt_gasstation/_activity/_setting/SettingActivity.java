/*
 * Read-only settings page showing business-open state, phone, price and service text from
 * preferences. The "update" button opens SettingEditActivity for a result, and a successful result
 * refreshes the same text views from the returned BusinessInfo without re-reading preferences.
 */
package com.telnolia.zqt_gasstation._activity._setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._settingEdit.SettingEditActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.BusinessInfo;
import com.telnolia.zqt_gasstation.util.Prefs;

public class SettingActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * Kept as fields, not locals, because onActivityResult rewrites them after the edit screen
     * returns.
     */
    private AppCompatTextView businessText;
    private AppCompatTextView phoneText;
    private AppCompatTextView priceText;
    private AppCompatTextView serviceContentText;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.setting);
        // Each preference defaults to an empty string, so an unset value shows as blank text.
        String isOpen = Prefs.getString("is_open", "");
        String price = Prefs.getString("price", "");
        String tell = Prefs.getString("tell_phone", "");
        String serviceContent = Prefs.getString("service_content", "");
        AppCompatTextView updateTextView = findViewById(R.id.tv_right);
        updateTextView.setText(R.string.update);
        updateTextView.setVisibility(View.VISIBLE);
        updateTextView.setOnClickListener(this);
        businessText = findViewById(R.id.tv_business);
        phoneText = findViewById(R.id.tv_phone);
        priceText = findViewById(R.id.tv_price);
        serviceContentText = findViewById(R.id.tv_service_content);
        priceText.setText(price);
        serviceContentText.setText(serviceContent);
        phoneText.setText(tell);

        // Only the exact string "1" counts as open; "0", an empty default or any other value shows
        // "否".
        if ("1".equals(isOpen)) {
            businessText.setText("是");
        } else {
            businessText.setText("否");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent i = new Intent(this, SettingEditActivity.class);
                // Request code 1 is the one onActivityResult checks; a different code would make
                // the returned data be ignored.
                startActivityForResult(i, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Nothing changes when the edit screen is left without data or without RESULT_OK, so
            // the page keeps the values it already shows.
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    // The "businessInfo" extra is put there by SettingEditActivity.onBusinessSaved
                    // after a successful save.
                    BusinessInfo businessInfo = (BusinessInfo) data.getSerializableExtra("businessInfo");
                    BusinessInfo.GasStation gasStation = businessInfo.getGas_station();
                    // Without a gas station object the page keeps its current text.
                    if (gasStation != null) {
                        String isOpen = gasStation.getIs_show();
                        String tel = gasStation.getTel();
                        String perCubic = gasStation.getPer_cubic();
                        String service = gasStation.getService();
                        priceText.setText(perCubic);
                        serviceContentText.setText(service);
                        phoneText.setText(tel);
                        if ("1".equals(isOpen)) {
                            businessText.setText("是");
                        } else {
                            businessText.setText("否");
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
