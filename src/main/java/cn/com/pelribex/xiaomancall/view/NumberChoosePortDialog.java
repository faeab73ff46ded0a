/*
 * Dialog for choosing a number from 1 to 30 with the port layout binding; otherwise it works like
 * NumberChooseDialog. It opens at the stored show time and tracks picker changes in selectedValue.
 * Confirm passes that value to the listener, if one is set, and dismisses the dialog. Cancel only
 * dismisses it.
 */
package cn.com.pelribex.xiaomancall.view;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import cn.com.pelribex.xiaomancall.base.BaseDialogFragment;
import cn.com.pelribex.xiaomancall.binding.DialogNumberChoosePortBinding;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class NumberChoosePortDialog extends BaseDialogFragment<DialogNumberChoosePortBinding> {

    /**
     * Holds the latest picker value for the confirm button, which never reads the picker itself.
     */
    private int selectedValue;

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    public static NumberChoosePortDialog newInstance() {
        // The bundle is empty and exists only so the fragment has arguments attached.
        Bundle args = new Bundle();

        NumberChoosePortDialog fragment = new NumberChoosePortDialog();
        fragment.setArguments(args);
        // Set before the dialog is created, which takes its style and theme from here.
        fragment.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        return fragment;
    }


    @Override
    public void onStart() {
        // The window is read after super.onStart, which is when the dialog and its window are
        // ready.
        super.onStart();
        // 居中显示、白色背景
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The soft keyboard stays hidden even when the picker's inner edit field takes focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initViews() {
        // The range is set first, so setValue below fits the stored time into 1 to 30.
        binding.numberPicker.setMaxValue(30);
        binding.numberPicker.setMinValue(1);
        Log.i("TAG", "initValues: " + AppSettings.getShowTime());
        // setValue does not call the change listener, so getValue on the next line gives
        // selectedValue its starting value.
        binding.numberPicker.setValue(AppSettings.getShowTime());
        selectedValue = binding.numberPicker.getValue();
        binding.numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedValue = newVal;
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener makes confirm act like cancel.
                if (listener != null) {
                    listener.onNumberChosen(selectedValue);
                }
                dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected DialogNumberChoosePortBinding inflateBinding(LayoutInflater inflater) {
        return DialogNumberChoosePortBinding.inflate(inflater);
    }

    /**
     * Called once per confirm with the value then shown, from 1 to 30.
     */
    public interface OnNumberChosenListener {
        void onNumberChosen(int number);
    }

    private OnNumberChosenListener listener;

    public void setListener(OnNumberChosenListener listener) {
        this.listener = listener;
    }
}
