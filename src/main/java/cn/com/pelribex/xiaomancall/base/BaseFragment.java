/*
 * Base fragment that captures the host as both Context and FragmentActivity on attach. It offers
 * toast helpers plus empty dialog and loading hooks for subclasses to override.
 */
package cn.com.pelribex.xiaomancall.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.com.pelribex.xiaomancall.util.ToastUtils;

public class BaseFragment extends Fragment {

    protected Context context;
    protected FragmentActivity activity;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and later, onAttach(Context) already calls initContext. This guard covers
        // older platforms without repeating the call on newer ones.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initContext(activity);
        }
    }

    protected void initContext(Context context) {
        this.context = context;
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        this.activity = (FragmentActivity) context;
    }

    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }

    protected void showToastWithActivity(String msg) {
        ToastUtils.showWithActivity(activity, msg);
    }

    /**
     * Empty hook. BaseBindingFragment routes dialog messages here, so nothing is shown unless a
     * subclass overrides it.
     */
    public void showDialog(String msg, View.OnClickListener listener) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

}
