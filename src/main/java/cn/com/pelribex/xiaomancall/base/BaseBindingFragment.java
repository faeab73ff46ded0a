/*
 * Fragment counterpart of the activity base. onCreateView builds the binding and view model from
 * subclass hooks and registers the view model on the fragment lifecycle. It forwards the loading,
 * toast and dialog messages to the fragment's UI hooks, then calls initViews and returns the
 * binding root. onDestroyView clears the view model's subscriptions.
 */
package cn.com.pelribex.xiaomancall.base;

import android.arch.lifecycle.Observer;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBindingFragment<T extends ViewDataBinding, V extends BaseViewModel> extends BaseFragment {

    protected T binding;
    protected V viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets context from getContext, although onAttach has already set it through
        // initContext.
        context = getContext();

        // Both casts are unchecked. A subclass returning the wrong binding or view model type
        // fails only where the field is later used as T or V.
        binding = (T) createBinding(inflater);
        viewModel = (V) createViewModel();

        if (viewModel != null) {
            getLifecycle().addObserver(viewModel);
            // 监听 UI 相关通知
            viewModel.loading.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    onLoadingChanged((Boolean) o);
                }

                public void onLoadingChanged(Boolean isLoading) {
                    // 显示加载
                    if (isLoading) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                }
            });
            viewModel.toast.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    onToastChanged((String) o);
                }

                public void onToastChanged(String msg) {
                    showToast(msg);
                }
            });
            viewModel.dialog.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    onDialogChanged((String) o);
                }

                public void onDialogChanged(String msg) {
                    showDialog(msg, null);
                }
            });

        }

        // initViews runs after binding and viewModel are assigned, so subclasses can use both
        // there.
        initViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewModel != null) {
            // clear stops the view model's subscriptions when the view is torn down and leaves the
            // composite usable for new ones.
            viewModel.clearDisposables();
        }

    }

    protected abstract ViewDataBinding createBinding(LayoutInflater inflater);

    protected abstract BaseViewModel createViewModel();

    protected abstract void initViews();

}
