/*
 * A bottom sheet that shows one wheel of option names and reports the picked index to its
 * listener. The caller sets the names, the initially selected name and the listener before showing
 * it, and onCreateView builds the wheel from those values. Confirming sends the wheel's current
 * position and closes the dialog; cancelling only closes it.
 */
package com.telnolia.zqt_gasstation._activity._confirmInf;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._view._wheel.WheelAdapter;
import com.telnolia.zqt_gasstation._view._wheel.WheelView;

import java.util.List;

public class SelectTypeDialog extends DialogFragment implements View.OnClickListener {

    private WheelView wheelView;
    private OnSelectListener listener;
    private WheelAdapter wheelAdapter;
    private String selectedType;
    private List<String> types;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.BottomDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Pins the window to the bottom edge at full width and content height; getDialog is
            // checked because it can be null.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused if the fragment creates its view again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_wheel_selector, container, false);
        }
        wheelView = rootView.findViewById(R.id.wheelView1);
        // The layout holds five wheels, and only the first is used here.
        rootView.findViewById(R.id.wheelView2).setVisibility(View.GONE);
        rootView.findViewById(R.id.wheelView3).setVisibility(View.GONE);
        rootView.findViewById(R.id.wheelView4).setVisibility(View.GONE);
        rootView.findViewById(R.id.wheelView5).setVisibility(View.GONE);
        wheelAdapter = new WheelAdapter(types);
        wheelView.setAdapter(wheelAdapter);
        // Matching ignores case. If several names match, the last one is selected; with no match,
        // the wheel keeps its default position.
        for (int i = 0; i < wheelAdapter.getItemsCount(); ++i) {
            if (((String) wheelAdapter.getItem(i)).equalsIgnoreCase(selectedType)) {
                wheelView.setCurrentItem(i);
            }
        }
        rootView.findViewById(R.id.tv_select).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        return rootView;
    }

    //点击选择完成或取消
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select: {
                int currentPosition = wheelView.getCurrentItem();
                // The position is an index into the list passed to setTypes.
                listener.onTypeSelected(currentPosition);
                dismiss();
                break;
            }
            case R.id.tv_cancle: {
                dismiss();
                break;
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * 加注类型选择器数据
     */
    public void setTypes(List<String> types) {
        this.types = types;
    }

    public interface OnSelectListener {
        void onTypeSelected(int position);
    }




}
