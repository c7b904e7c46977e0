/*
 * Shows the saved name and phone, read from Prefs, and offers an edit button. The button opens
 * WriteDataActivity for a result. When that returns OK with data, the "PersonData" UserInfo from
 * the result updates both text views; this screen itself does not write Prefs.
 */
package com.telnolia.zqt_gasstation._activity._personData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._writeData.WriteDataActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.UserInfo;
import com.telnolia.zqt_gasstation.util.Prefs;

public class PersonDataActivity extends BaseBackActivity implements View.OnClickListener {

    /**
     * Request code used for the WriteDataActivity launch; onActivityResult's parameter has the
     * same name, so it is compared through this.requestCode.
     */
    private final int requestCode = 1;
    private AppCompatTextView nameView;
    private AppCompatTextView phoneView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_data;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.person_data);
        String name = Prefs.getString("name", "");
        String phone = Prefs.getString("phone", "");
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        AppCompatTextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        nameView.setText(name);
        phoneView.setText(phone);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            Intent intent = new Intent(this, WriteDataActivity.class);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a result without data leaves the shown values unchanged.
        if (requestCode == this.requestCode && data != null && RESULT_OK == resultCode) {
            UserInfo personData = (UserInfo) data.getSerializableExtra("PersonData");
            nameView.setText(personData.getName());
            phoneView.setText(personData.getMobile());
        }
    }
}
