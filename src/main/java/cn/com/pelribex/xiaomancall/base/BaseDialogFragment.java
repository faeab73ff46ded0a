/*
 * Builds the dialog's content from a subclass binding: onCreateView calls createBinding, stores
 * the result in binding, runs initViews and returns the binding's root as the content view.
 */
package cn.com.pelribex.xiaomancall.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DialogFragment 基类. The dialog is created before onCreateView, so initViews can use both
 * binding and getDialog().
 */
public abstract class BaseDialogFragment<T extends ViewDataBinding> extends DialogFragment {

    protected T binding;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to T is unchecked, so a binding of the wrong type fails only where a subclass
        // uses binding as its own type.
        binding = (T) createBinding(inflater);
        initViews();
        return binding.getRoot();
    }

    protected abstract ViewDataBinding createBinding(LayoutInflater inflater);

    protected abstract void initViews();

}
