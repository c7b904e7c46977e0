/*
 * Collects a total price for a fuelling payment, shows the estimated volume it buys, and passes
 * the card number, price, chosen fuel option and volume to the pay-password screen. Driver data
 * arrives in the launching intent. The station's fuel options arrive later through
 * showStationInfo, after initData starts the presenter's request. Each option is kept as a string
 * map holding its name, id, kind and two prices, and the selected map sets the unit and unit
 * price. Every change to the price text, including the forced resets after a reply or a dialog
 * choice, recomputes volume and pay amount in onTextChanged.
 */
package com.telnolia.zqt_gasstation._activity._confirmInf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._inputPayPwd.InputPayPwdActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.bean.DriverInfo;
import com.telnolia.zqt_gasstation.bean.OilItem;
import com.telnolia.zqt_gasstation.bean.StationInfo;
import com.telnolia.zqt_gasstation.util.FormValidator;
import com.telnolia.zqt_gasstation.util.Prefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认加气信息
 * 包含 : 车牌号、司机信息、总价、选择油or气种类
 */
public class ConfirmInfActivity extends BaseBackActivity implements TextWatcher, View.OnClickListener, SelectTypeDialog.OnSelectListener,ConfirmInfContract.View {

    private AppCompatTextView plateNumberView;        // 车牌号 View
    private AppCompatTextView driverDataView;         // 司机信息 View
    private AppCompatTextView balanceView;            // 账户余额 View
    private AppCompatButton nextButton;                  // 下一步 btnNext
    private AppCompatEditText priceInput;        // 总价
    private String cardNumber;                     // 司机卡号
    private AppCompatTextView typeView;            // 显示加油类型
    /**
     * Price per unit that turns the typed total into a volume; it stays zero until the station
     * reply, so the volume shows as zero until then.
     */
    private BigDecimal unitPrice = BigDecimal.ZERO;   // 单价 BigDecimal
    private double totalPrice;                      // 用户输入的总价格
    private String balance;                         // 用户余额
    /**
     * Typed total divided by unitPrice and floored to two decimals; it is sent on as the "volume"
     * extra.
     */
    private double volume;                          // 测量(升、千克)
    private AppCompatTextView volumeView;             // 测量值 View
    /**
     * "KG" for gas options and "L" for oil options, appended to the volume text.
     */
    private String unit = "KG";                     // 测量单位
    /**
     * Refers to an entry of options itself, so setting its "checked" key also changes that list
     * entry.
     */
    private Map<String, String> selectedOption;           // 选择的油 类型
    /**
     * options and optionNames are filled in step, so one index names and describes the same
     * option, and the dialog's returned index is used in both lists.
     */
    private List<Map<String, String>> options = new ArrayList<>();
    private List<String> optionNames = new ArrayList<>();
    private double payAmount;                     //付款金额
    /**
     * Per-unit price that calculateAmount multiplies by volume to get payAmount.
     */
    private BigDecimal chargeUnitPrice = BigDecimal.ZERO;    //油品售出单价

    private ConfirmInfContract.Presenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_inf;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.confirm_information);
        Intent intent = getIntent();
        DriverInfo driverInfo = (DriverInfo) intent.getSerializableExtra("driverInfo");
        cardNumber = intent.getStringExtra("cardNumber");
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        plateNumberView = findViewById(R.id.tv_plate_number);
        driverDataView = findViewById(R.id.tv_driver_data);

        priceInput = findViewById(R.id.et_total_Price);
        balanceView = findViewById(R.id.tv_balance);
        typeView = findViewById(R.id.tv_type);
        typeView.setOnClickListener(this);

        //以“.”开头时补0，整数部分最多4位，小数点后最多2位
        priceInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Pasted text may bring several decimals at once, so the whole result is checked.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Refuses any edit that would leave more than two digits after the dot: for
                // "12.345" the dot is at index 2 and the length is 6, and 6 - 2 = 4 is greater
                // than 3.
                if (result.contains(".") && result.length() - result.indexOf(".") > 3) {
                    return "";
                }
                // A dot typed into an empty field becomes "0.", so the text never starts with a
                // dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // fractionLength counts the dot plus the digits after it, e.g. "12.5" gives 2 and
                    // "12.50" gives 3.
                    int fractionLength = dest.toString().substring(index).length();
                    // With two decimals already present, typing after the dot is refused; for
                    // "12.50", inserting at index 3 or later returns "".
                    if (fractionLength == 3 && dstart > index) {
                        return "";
                    }
                    // Length minus fractionLength is the count of integer digits; for "1234.5"
                    // that is 6 - 2 = 4, so typing before the dot is refused.
                    if (dest.toString().length() - fractionLength >= 4 && dstart <= index) {
                        return "";
                    }
                } else {
                    // Without a dot, a dot may only go within two places of the end: in "1234" it
                    // is accepted at index 2, 3 or 4, which leaves at most two decimals.
                    if (source.equals(".") && dstart < dest.toString().length() - 2) {
                        return "";
                    }
                    // Caps the integer part at four digits; while there is no dot, a fifth digit
                    // is refused.
                    if (dest.toString().length() >= 4 && !source.equals(".")) {
                        return "";
                    }
                }
                // Returning null keeps the typed text as it is.
                return null;
            }
        }});

        priceInput.addTextChangedListener(this);
        volumeView = findViewById(R.id.tv_volume);
        showDriverInfo(driverInfo);
        FormValidator.create().add(priceInput).add(nextButton).build();

        //向后台请求站点油气信息
        presenter=new ConfirmInfPresenter(this);
        // The station id comes from the stored "gas_station_id" preference, defaulting to 0; a
        // successful reply comes back through showStationInfo.
        presenter.requestStation(String.valueOf(Prefs.getInt("gas_station_id",0)));
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                confirmPayment();
                break;
            case R.id.tv_type:
                // Before the station reply, or without any option, there is nothing to choose.
                if (optionNames.isEmpty()) {
                    break;
                }
                SelectTypeDialog typeDialog = new SelectTypeDialog();
                typeDialog.setTypes(optionNames);
                // The wheel always opens on the first option, not on the current choice.
                typeDialog.setSelectedType(optionNames.get(0));
                typeDialog.setOnSelectListener(this);
                typeDialog.show(getSupportFragmentManager(), "startTime");
                break;
        }
    }

    /**
     * 显示 司机信息
     */
    public void showDriverInfo(DriverInfo driverInfo) {
        DriverInfo.Vehicle vehicle = driverInfo.getVehicle();
        // The balance is kept as text and parsed in confirmPayment to compare with the typed
        // price.
        balance = driverInfo.getBalance();
        balanceView.setText("¥" + driverInfo.getBalance());
        // Without a vehicle, the plate and driver views keep whatever text the layout gives them.
        if (vehicle != null) {
            plateNumberView.setText(vehicle.getBrand());
            driverDataView.setText(vehicle.getModel_info());
        }

    }


    /**
     * 确认支付
     */
    public void confirmPayment() {
        String price = priceInput.getText().toString().trim();
        // The checks run in order: a positive price, then a price not above the balance, then a
        // chosen option. For example, 300 against a balance of 250 gives the insufficient-balance
        // toast.
        if (Double.parseDouble(price) <= 0) {
            showToast("请输入正确的价格");
        } else if (Double.valueOf(price) > Double.valueOf(balance)) {
            showToast("账户余额不足！无法支付！");
        } else if (selectedOption == null) {
            showToast("请选择加注类型");
        } else {
            Intent intent = new Intent(this, InputPayPwdActivity.class);
            intent.putExtra("CardNumber", cardNumber);
            // The price goes on as the trimmed text, while the volume goes on as a double.
            intent.putExtra("totalPrice", price);
            intent.putExtra("type", selectedOption.get("name"));
            intent.putExtra("oil_id", selectedOption.get("id"));
            intent.putExtra("volume", volume);
            startActivity(intent);
        }

    }

    /**
     * 计算支付金额
     */
    private void calculateAmount(){
        // Rounds up to whole cents: a volume of 12.5 at 7.333 gives 91.6625, stored as 91.67.
        payAmount=new BigDecimal(volume).multiply(chargeUnitPrice).setScale(2, BigDecimal.ROUND_CEILING).doubleValue();

    }



    /**
     * 加注类型选择完成回调
     */
    @Override
    public void onTypeSelected(int index) {
        typeView.setText(optionNames.get(index));
        selectedOption = options.get(index);
        selectedOption.put("checked", "true");
        if ("oil".equalsIgnoreCase(selectedOption.get("type"))) {
            unit = "L";
        } else {
            unit = "KG";
        }
        // Both prices are parsed from the option's strings, which were built from the station
        // reply.
        unitPrice = new BigDecimal(selectedOption.get("pay_normal_price"));
        chargeUnitPrice=new BigDecimal(selectedOption.get("pay_charge_price"));
        //必须手动发生文本改变 让文本监听器 重算总价
        priceInput.setText(priceInput.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value = priceInput.getText().toString().trim();
        // Empty text or a lone dot counts as zero.
        if (value == null || "".equals(value) || value.length() == 0 || ".".equals(value)) {
            totalPrice = 0.00;
            volume = 0.00;
            volumeView.setText(String.format("约 %.02f %s", 0.0, unit));
        } else {
            // setScale(2) with no rounding mode works here because the input filter allows at most
            // two decimals; "12.5" becomes 12.50.
            BigDecimal amount = new BigDecimal(value).setScale(2);//保留两位小数
            totalPrice = amount.doubleValue();
            // Before the station reply the prices are zero, so the volume shows as zero.
            if (unitPrice.doubleValue() > 0) {
                // Floors the volume to two decimals: 100.00 / 7.30 = 13.698..., shown as "约 13.69
                // L".
                volume = amount.divide(unitPrice, 2, BigDecimal.ROUND_FLOOR).doubleValue();
                volumeView.setText(String.format("约 %.02f %s", volume, unit));
                calculateAmount();
            } else {
                volume = 0.00;
                volumeView.setText(String.format("约 %.02f %s", 0.0, unit));
                // With volume at zero, payAmount also comes out as zero.
                calculateAmount();
            }
        }
    }

    @Override
    public void showStationInfo(StationInfo stationInfo) {
        // Station-level prices are set first. For oil options, the first option then replaces
        // unitPrice, while chargeUnitPrice keeps the station price until an option is picked in
        // the dialog.
        chargeUnitPrice=new BigDecimal(stationInfo.getPrice());
        unitPrice=new BigDecimal(stationInfo.getPer_cubic1());
        // "gas" and "oag" each add one LNG option priced from the station fields. "oil" and "oag"
        // add one option per oil item, so for "oag" the list holds LNG first, then the oils.
        if ("gas".equalsIgnoreCase(stationInfo.getType()) || "oag".equalsIgnoreCase(stationInfo.getType())) {
            Map<String, String> option = new HashMap<>();
            option.put("name", "LNG");
            option.put("id", "LNG");
            option.put("checked", "false");
            option.put("type", "gas");
            option.put("pay_normal_price", String.valueOf(stationInfo.getPer_cubic1()));
            option.put("pay_charge_price", String.valueOf(stationInfo.getPrice()));
            options.add(option);
            optionNames.add("LNG");
        }

        if ("oil".equalsIgnoreCase(stationInfo.getType()) || "oag".equalsIgnoreCase(stationInfo.getType())) {
            List<OilItem> oilItems = stationInfo.getOil();
            for (OilItem item : oilItems) {
                Map<String, String> option = new HashMap<>();
                option.put("name", item.getOil_type());
                // A null oil id is stored as an empty string.
                option.put("id", item.getOil_id()==null?"":item.getOil_id().toString());
                option.put("type", "oil");
                option.put("checked", "false");
                option.put("pay_normal_price", String.valueOf(item.getUnit_price()));
                option.put("pay_charge_price", String.valueOf(item.getPrice()));
                options.add(option);
                optionNames.add(item.getOil_type());
            }
        }
        if (options.size() > 0) {  //默认选择第一个
            selectedOption = options.get(0);
            selectedOption.put("checked", "true");
            if ("oil".equalsIgnoreCase(selectedOption.get("type"))) {
                unit = "L";
            } else {
                unit = "KG";
            }
            typeView.setText(selectedOption.get("name"));
            unitPrice = new BigDecimal(selectedOption.get("pay_normal_price"));
            // A price typed before the reply is priced again with this option.
            priceInput.setText(priceInput.getText());
        }
    }

}
