/*
 * Shows a finished payment receipt from a serialized Receipt passed in the intent under
 * "ReceiptSuccess", filling order code, paid time, totals and vehicle brand. The complete button
 * returns to MainActivity.
 */
package com.telnolia.zqt_gasstation._activity._receipt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.Receipt;

public class ReceiptActivity extends BaseBackActivity implements View.OnClickListener{
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.order_info);
        // The extra can be missing, so the result may be null; the views are still looked up and
        // the click listener set, but every field is left at its layout default.
        Receipt receipt =(Receipt) getIntent().getSerializableExtra("ReceiptSuccess");
        findViewById(R.id.btn_complete).setOnClickListener(this);
        AppCompatTextView totalTextView = findViewById(R.id.tv_order_total);
        AppCompatTextView priceTextView = findViewById(R.id.tv_price);
        AppCompatTextView preferentialTotal = findViewById(R.id.preferential_total);
        AppCompatTextView timeTextView = findViewById(R.id.tv_gas_time);
        AppCompatTextView brandTextView = findViewById(R.id.tv_plate_number);
        AppCompatTextView codeTextView = findViewById(R.id.tv_order_number);
        if (receipt!=null){
            codeTextView.setText(receipt.getOrder().getCode());
            timeTextView.setText(receipt.getOrder().getPaid_at());
            // Amounts are shown as the getter's value with a yuan sign prefixed; a total of 200 is
            // displayed as "¥200".
            totalTextView.setText("¥"+receipt.getOrder().getTotal());
            priceTextView.setText("¥"+receipt.getOrder().getActual_total());
            preferentialTotal.setText("¥"+receipt.getOrder().getPreferential());
            // A driver without a vehicle gets the placeholder text instead of a brand, so getBrand
            // is only reached when a vehicle exists.
            if (receipt.getDriver().getVehicle() != null) {
                brandTextView.setText(receipt.getDriver().getVehicle().getBrand());
            } else {
                brandTextView.setText("暂无");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_complete:
                startActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt;
    }
}
