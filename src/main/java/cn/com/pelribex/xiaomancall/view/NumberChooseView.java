/*
 * A NumberPicker that restyles its text field: every child added through the overridden addView
 * methods is passed to applyEditTextStyle, which gives an EditText black text at 15 sp.
 */
package cn.com.pelribex.xiaomancall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class NumberChooseView extends NumberPicker {
    public NumberChooseView(Context context) {
        super(context);
    }

    public NumberChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // NumberPicker adds its own children while building itself, so each override styles the
        // child after the normal add.
        super.addView(child);
        applyEditTextStyle(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyEditTextStyle(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyEditTextStyle(child);
    }

    public void applyEditTextStyle(View view) {
        // Children that are not EditText, such as the increment and decrement buttons, are left as
        // they are.
        if (view instanceof EditText) {
            EditText editText = ((EditText) view);
            //改变编辑框中的字体颜色
            editText.setTextColor(Color.BLACK);
            //改变编辑框中的字体大小
            editText.setTextSize(15);
        }
    }
}
