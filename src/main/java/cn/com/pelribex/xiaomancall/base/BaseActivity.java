/*
 * Base activity that routes showToast to ToastUtils and leaves showDialog, showLoading and
 * hideLoading as no-ops for subclasses to override; calling them on this class has no effect.
 */
package cn.com.pelribex.xiaomancall.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.com.pelribex.xiaomancall.util.ToastUtils;

/**
 * Activity 基类. Like BaseFragment, the dialog and loading hooks are empty defaults.
 */
public class BaseActivity extends FragmentActivity {

    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showDialog(String msg, View.OnClickListener listener) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

}
