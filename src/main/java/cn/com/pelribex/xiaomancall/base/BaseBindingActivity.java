/*
 * Gives each data-bound activity its layout binding and view model in onCreate, then routes the
 * view model's loading, toast, dialog and finish events to the activity's UI hooks. Subclasses
 * supply the layout id and the view model. A null view model skips all of this wiring.
 */
package cn.com.pelribex.xiaomancall.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

/**
 * @describe Activity 基类
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding, V extends BaseViewModel> extends BaseActivity {

    protected T binding;
    protected V viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();

        // The observers are bound to this activity as LifecycleOwner. The loading value is unboxed
        // in the lambda, so a null posted to loading would throw.
        if (viewModel != null) {
            // 监听 UI 相关通知
            viewModel.loading.observe(this, isLoading -> {
                // 显示加载
                if (isLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            });
            viewModel.toast.observe(this, msg -> showToast(msg));
            viewModel.dialog.observe(this, msg -> showDialog(msg, null));
            // A finish event shows its message in a dialog whose click listener finishes the
            // activity, so the activity closes only after the dialog is acted on.
            viewModel.finishEvent.observe(this, msg -> showDialog(msg, (view) -> finish()));

            getLifecycle().addObserver(viewModel);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (viewModel != null) {
            // Ends the view model's RxJava subscriptions when the activity is destroyed, not only
            // when the view model is cleared.
            viewModel.clearDisposables();
        }

    }

    protected abstract int getLayoutId();

    protected abstract V createViewModel();
}
