/*
 * Collects contract details, a price with its unit, and four document photos, then hands them to
 * ContractInfPresenter for upload. Photos come through PhotoPicker after a camera permission check
 * and a camera-or-gallery choice. They are compressed on a worker thread and come back through a
 * Handler, which shows each one and records it in uploadedImages under a fixed slot key; the
 * delete buttons undo this. The price dialog writes the number plus its unit into priceTextView,
 * and that text is what gets submitted. After a successful upload the presenter shows the review
 * dialog, whose confirm button opens SignActivity with the customer id.
 */
package com.telnolia.zqt_gasstation._activity._improveContractInf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._sign.SignActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.util.FormValidator;
import com.telnolia.zqt_gasstation.util.FileCompressor;
import com.telnolia.zqt_gasstation.util.ImageLoader;
import com.telnolia.zqt_gasstation.util.ImageSourceDialog;
import com.telnolia.zqt_gasstation.util.PermissionHelper;
import com.telnolia.zqt_gasstation.util.Prefs;
import com.qingmei2.rximagepicker.a.f;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImproveContractInfActivity extends BaseBackActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ContractInfContract.View {
    private ContractInfContract.Presenter presenter;

    private AppCompatImageView businessLicenseImage, openingPermitImage, idCardFrontImage, idCardBackImage,
            deleteLicenseButton, deleteOpeningPermitButton, deleteIdCardFrontButton, deleteIdCardBackButton;
    private AppCompatTextView businessLicenseFileName, openingPermitFileName, idCardFrontFileName,
            idCardBackFileName, priceTextView;

    /**
     * These are final ints with literal values, so they are compile-time constants and can be case
     * labels in the handler. Each one also travels as Message.what, telling the handler which slot
     * a compressed file belongs to.
     */
    private final int licenseRequestCode = 1, openingPermitRequestCode = 3, idCardFrontRequestCode = 5,
            idCardBackRequestCode = 7;
    /**
     * Maps each slot key to its compressed file. The keys are yyzz, khxk, id_card_front and
     * id_card_back, and they become the multipart part names. Picking a slot again replaces its
     * entry, so the size never exceeds four.
     */
    private Map<String, File> uploadedImages = new HashMap<>();

    private AppCompatEditText idCardInput, stationNameInput, licenseNumberInput, serviceContentInput,
            phoneInput, bankNumberInput, accountNameInput, unitPriceInput;

    /**
     * Both dialogs are built on first show and then reused, so their inputs, such as the typed
     * price, persist between openings.
     */
    private AlertDialog reviewDialog, specDialog;
    private PhotoPicker imagePicker;
    private int customerId;
    /**
     * Unit appended to the typed price; it starts as per kilogram and changes only through
     * onCheckedChanged.
     */
    private String priceUnit = "元/公斤";


    @Override
    public int getLayoutId() {
        return R.layout.activity_improve_contract_inf;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.improve_information);

        // Is -1 when no customer id was saved; that value is then sent with the form and passed to
        // SignActivity unchanged.
        customerId = Prefs.getInt("customer_id", -1);

        idCardInput = findViewById(R.id.et_input_id_card);
        stationNameInput = findViewById(R.id.et_station_name);
        licenseNumberInput = findViewById(R.id.et_business_license_number);
        serviceContentInput = findViewById(R.id.et_service_content);
        phoneInput = findViewById(R.id.et_phone);
        priceTextView = findViewById(R.id.tv_setting_price);
        priceTextView.setOnClickListener(this);

        businessLicenseImage = findViewById(R.id.iv_business_license);
        businessLicenseFileName = findViewById(R.id.tv_bl_file);
        openingPermitImage = findViewById(R.id.iv_opening_permit);
        openingPermitFileName = findViewById(R.id.tv_op_file);
        idCardFrontImage = findViewById(R.id.iv_id_card);
        idCardFrontFileName = findViewById(R.id.tv_id_file);
        idCardBackFileName = findViewById(R.id.tv_id_file_negative);
        idCardBackImage = findViewById(R.id.iv_id_card_negative);

        AppCompatButton commitBtn = findViewById(R.id.btn_next);
        commitBtn.setOnClickListener(this);
        deleteLicenseButton = findViewById(R.id.iv_delete_bl);
        deleteLicenseButton.setOnClickListener(this);
        deleteOpeningPermitButton = findViewById(R.id.iv_delete_op);
        deleteOpeningPermitButton.setOnClickListener(this);
        deleteIdCardFrontButton = findViewById(R.id.iv_delete_ic);
        deleteIdCardFrontButton.setOnClickListener(this);
        deleteIdCardBackButton = findViewById(R.id.iv_delete_ic_negative);
        deleteIdCardBackButton.setOnClickListener(this);
        bankNumberInput = findViewById(R.id.et_bank_number);
        accountNameInput = findViewById(R.id.et_account_name);

        businessLicenseImage.setOnClickListener(this);
        openingPermitImage.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);

        // The picker is built before initData returns, so no image click can reach takePhoto or
        // pickFromGallery first.
        initImagePicker();
        presenter = new ContractInfPresenter(this, this);
        // Location starts as soon as the screen opens; if no address has arrived by the time of
        // submit, submit closes the screen.
        presenter.requestLocation(this);

        FormValidator.create().add(idCardInput).add(stationNameInput)
                .add(licenseNumberInput).add(serviceContentInput)
                .add(phoneInput).add(commitBtn).build();
    }

    private void initImagePicker() {
        // Builder chain, given this activity, that yields the PhotoPicker used by takePhoto and
        // pickFromGallery.
        imagePicker = new f.a_2()
                .a(this)
                .a().a(PhotoPicker.class);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the form and both dialogs, choosing by view id; ids from dialog_spec
        // and layout_review reach here only after those dialogs have been built.
        switch (v.getId()) {
            case R.id.tv_setting_price:
                showSpecDialog();
                break;
            case R.id.iv_business_license:
                requestCameraPermission(licenseRequestCode);
                break;
            case R.id.iv_opening_permit:
                requestCameraPermission(openingPermitRequestCode);
                break;
            case R.id.iv_id_card:
                requestCameraPermission(idCardFrontRequestCode);
                break;
            case R.id.iv_id_card_negative:
                requestCameraPermission(idCardBackRequestCode);
                break;
            case R.id.btn_next:
                // Values are trimmed here, so whitespace-only input counts as empty in the
                // presenter's checks. priceStr is whatever priceTextView currently shows, e.g.
                // "3.5元/公斤".
                String id = idCardInput.getText().toString().trim();
                String stationName = stationNameInput.getText().toString().trim();
                String priceStr = priceTextView.getText().toString().trim();
                String licenseNumber = licenseNumberInput.getText().toString().trim();
                String serviceContent = serviceContentInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String accountName = accountNameInput.getText().toString().trim();
                String bankNumber = bankNumberInput.getText().toString().trim();
                // The live uploadedImages map is passed, so the presenter sees exactly the slots
                // that are filled at the moment of the click.
                presenter.submit(customerId, id, priceStr, stationName,
                        licenseNumber, serviceContent, phone, uploadedImages, bankNumber, accountName);
                break;
            // Each delete branch restores the placeholder, hides its delete button, and removes
            // its slot key. The map then drops below four entries, and submit refuses until that
            // slot is filled again.
            case R.id.iv_delete_bl:
                businessLicenseImage.setImageResource(R.drawable.upload_btn);
                deleteLicenseButton.setVisibility(View.GONE);
                businessLicenseFileName.setText("未选择任何文件");
                businessLicenseFileName.setTextColor(ContextCompat.getColor(this, R.color.tv_gray));
                businessLicenseFileName.setBackgroundResource(android.R.color.transparent);
                businessLicenseFileName.setEnabled(false);
                uploadedImages.remove("yyzz");
                break;
            case R.id.iv_delete_op:
                openingPermitImage.setImageResource(R.drawable.upload_btn);
                deleteOpeningPermitButton.setVisibility(View.GONE);
                openingPermitFileName.setText("未选择任何文件");
                openingPermitFileName.setTextColor(ContextCompat.getColor(this, R.color.tv_gray));
                openingPermitFileName.setBackgroundResource(android.R.color.transparent);
                openingPermitFileName.setEnabled(false);
                uploadedImages.remove("khxk");
                break;
            case R.id.iv_delete_ic:
                idCardFrontImage.setImageResource(R.drawable.upload_btn);
                deleteIdCardFrontButton.setVisibility(View.GONE);
                idCardFrontFileName.setText("未选择任何文件");
                idCardFrontFileName.setTextColor(ContextCompat.getColor(this, R.color.tv_gray));
                idCardFrontFileName.setBackgroundResource(android.R.color.transparent);
                idCardFrontFileName.setEnabled(false);
                uploadedImages.remove("id_card_front");
                break;
            case R.id.iv_delete_ic_negative:
                idCardBackImage.setImageResource(R.drawable.upload_btn);
                deleteIdCardBackButton.setVisibility(View.GONE);
                idCardBackFileName.setText("未选择任何文件");
                idCardBackFileName.setTextColor(ContextCompat.getColor(this, R.color.tv_gray));
                idCardBackFileName.setBackgroundResource(android.R.color.transparent);
                idCardBackFileName.setEnabled(false);
                uploadedImages.remove("id_card_back");
                break;
            // Review confirm opens signing with the customer id and closes the dialog; this form
            // screen stays open underneath.
            case R.id.tv_ok:
                Intent it = new Intent(ImproveContractInfActivity.this, SignActivity.class);
                it.putExtra("CustomerId", customerId);
                startActivity(it);
                reviewDialog.dismiss();
                break;
            case R.id.tv_cancel:
                reviewDialog.dismiss();
                break;
            case R.id.btn_cancel:
                specDialog.dismiss();
                break;
            case R.id.btn_ok:
                // The unit is added when OK is pressed, so "3.5" with the cubic radio checked
                // becomes "3.5元/立方". An empty entry only shows a toast and leaves the dialog open.
                String price = unitPriceInput.getText().toString().trim();
                if (price.length() == 0) {
                    showToast("请完善价格");
                } else {
                    price += priceUnit;
                    priceTextView.setText(price);
                    specDialog.dismiss();
                }

                break;
        }
    }

    /**
     * The source dialog appears only after camera permission is granted, so a gallery pick needs
     * it too. Request code 55 keeps this request apart from the presenter's location request.
     */
    private void requestCameraPermission(final int type) {
        PermissionHelper.requestPermissions(this, 55,
                new String[]{Manifest.permission.CAMERA},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showImageSourceDialog(type);
                    }

                    @Override
                    public void onDenied() {
                        PermissionHelper.showPermissionDenied(ImproveContractInfActivity.this, "相机");
                    }
                });
    }

    /**
     * type is the slot's request code, and it is carried through to handleImage whichever source
     * is chosen.
     */
    private void showImageSourceDialog(final int type) {
        new ImageSourceDialog(this) {

            @Override
            protected void onCameraSelected() {
                takePhoto(type);
            }

            @Override
            protected void onGallerySelected() {
                pickFromGallery(type);
            }
        }.show();
    }

    /**
     * Sets up the price dialog once. Its buttons and radio group report to this activity, and
     * unitPriceInput points into the inflated view, so btn_ok can read it only after this has run.
     */
    public void initSpecDialog() {
        specDialog = new AlertDialog.Builder(ImproveContractInfActivity.this).create();
        View v = LayoutInflater.from(ImproveContractInfActivity.this)
                .inflate(R.layout.dialog_spec, null, false);

        RadioGroup rg = v.findViewById(R.id.rg_spec);
        unitPriceInput = v.findViewById(R.id.et_unit_price);
        View cancelBtn = v.findViewById(R.id.btn_cancel);
        View okBtn = v.findViewById(R.id.btn_ok);

        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        specDialog.setView(v);
    }

    public void showSpecDialog() {
        if (specDialog == null)
            initSpecDialog();

        specDialog.show();
    }

    @Override
    public void showReviewDialog() {
        if (reviewDialog == null)
            initReviewDialog();

        reviewDialog.show();
    }

    /**
     * Each file the picker emits goes, together with the slot code, to handleImage.
     */
    public void takePhoto(final int type) {
        imagePicker
                .takePhoto()
                .subscribe(file -> onPhotoTaken(type, file));
    }

    private void onPhotoTaken(final int type, File file) {
        handleImage(type, file);
    }

    public void pickFromGallery(final int type) {
        imagePicker
                .pickFromGallery()
                .subscribe(file -> onGalleryPicked(type, file));
    }

    private void onGalleryPicked(int type, File file) {
        handleImage(type, file);
    }

    /**
     * A null file leaves the slot unchanged and shows no loading. Otherwise loading stays up until
     * the handler receives the compressed result.
     */
    public void handleImage(final int type, final File file) {
        if (file == null)
            return;

        showLoading("正在处理");
        // 开启子线程压缩图片
        new Thread(() -> compressAndSend(file, type)).start();
    }

    /**
     * Runs on the worker thread, so it touches no views. Message.obtain takes a pooled message,
     * the slot code rides in msg.what, and the compressed file rides in msg.obj.
     */
    private void compressAndSend(File file, int type) {
        // 压缩文件
        File compressed = FileCompressor.compress(file);

        // 构建Message
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = compressed;

        // 发送结果
        handler.sendMessage(msg);
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so this
     * callback runs there and may update views and the map. Returning false lets
     * Handler.handleMessage run as well, and that default does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoading();

            // A what value that matches no case only closes the loading indicator.
            int type = msg.what;
            File compressed = (File) msg.obj;

            // 根据拍照类型
            switch (type) {
                case licenseRequestCode:
                    ImageLoader.load(businessLicenseImage, compressed);
                    businessLicenseFileName.setText("");
                    deleteLicenseButton.setVisibility(View.VISIBLE);
                    // Putting to an existing key replaces the earlier file, which keeps each slot
                    // at one entry.
                    uploadedImages.put("yyzz", compressed);
                    break;
                case openingPermitRequestCode:
                    ImageLoader.load(openingPermitImage, compressed);
                    openingPermitFileName.setText("");
                    deleteOpeningPermitButton.setVisibility(View.VISIBLE);
                    uploadedImages.put("khxk", compressed);
                    break;
                case idCardFrontRequestCode:
                    ImageLoader.load(idCardFrontImage, compressed);
                    idCardFrontFileName.setText("");
                    deleteIdCardFrontButton.setVisibility(View.VISIBLE);
                    uploadedImages.put("id_card_front", compressed);
                    break;
                case idCardBackRequestCode:
                    ImageLoader.load(idCardBackImage, compressed);
                    idCardBackFileName.setText("");
                    deleteIdCardBackButton.setVisibility(View.VISIBLE);
                    uploadedImages.put("id_card_back", compressed);
                    break;
            }


            return false;
        }
    });

    /**
     * Built once, on the first showReviewDialog call; both of its buttons route to onClick as
     * tv_ok and tv_cancel.
     */
    private void initReviewDialog() {
        reviewDialog = new AlertDialog.Builder(ImproveContractInfActivity.this).create();
        View v = LayoutInflater.from(ImproveContractInfActivity.this)
                .inflate(R.layout.layout_review, null);

        View cancel = v.findViewById(R.id.tv_cancel);
        View ok = v.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        Window dialogWindow = reviewDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setAttributes(layoutParams);

        reviewDialog.setView(v, -10, 0, -10, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding lets PermissionHelper run the callbacks for both the location request (code
        // 1) and the camera request (code 55).
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only priceUnit changes here; the text already in priceTextView keeps its old unit until
        // OK is pressed again.
        switch (checkedId) {
            case R.id.rb_kg:
                priceUnit = "元/公斤";
                break;
            case R.id.rb_cubic:
                priceUnit = "元/立方";
                break;
        }
    }

}
