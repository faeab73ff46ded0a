/*
 * Dialog for choosing a number from 1 to 30, starting at the stored show time. The picker's
 * changes are tracked in selectedValue. Confirm hands that value to the listener, if one is set,
 * and dismisses the dialog. Cancel only dismisses it.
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
import cn.com.pelribex.xiaomancall.binding.DialogNumberChooseBinding;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class NumberChooseDialog extends BaseDialogFragment<DialogNumberChooseBinding> {

    /**
     * Mirrors the picker's value, because the confirm handler reads this field rather than the
     * picker.
     */
    private int selectedValue;

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    public static NumberChooseDialog newInstance() {
        // The bundle is empty, but it gives the fragment arguments for any later setArguments
        // users.
        Bundle args = new Bundle();

        NumberChooseDialog fragment = new NumberChooseDialog();
        fragment.setArguments(args);
        // Set before the dialog is created, which takes its style and theme from here.
        fragment.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        return fragment;
    }


    @Override
    public void onStart() {
        // The dialog's window exists only once super.onStart has run, so it is styled after that
        // call.
        super.onStart();
        // 居中显示、白色背景
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The picker contains an edit field that would otherwise bring up the keyboard when it
        // gets focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initViews() {
        // The range is set before the value, so the stored show time is fitted into 1 to 30.
        binding.numberPicker.setMaxValue(30);
        binding.numberPicker.setMinValue(1);
        Log.i("TAG", "initValues: " + AppSettings.getShowTime());
        // NumberPicker does not call its change listener for a programmatic setValue. The value is
        // therefore read back on the next line to seed selectedValue.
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
                // Without a listener, confirm just closes the dialog and the choice is dropped.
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

    protected DialogNumberChooseBinding inflateBinding(LayoutInflater inflater) {
        return DialogNumberChooseBinding.inflate(inflater);
    }

    /**
     * Gets the number from 1 to 30 that was showing when confirm was pressed.
     */
    public interface OnNumberChosenListener {
        void onNumberChosen(int number);
    }

    private OnNumberChosenListener listener;

    public void setListener(OnNumberChosenListener listener) {
        this.listener = listener;
    }
}
