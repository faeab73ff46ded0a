/*
 * Wraps the inflated style selection layout, exposing its single list view as a field, and holds a
 * SelectStyleViewModel. inflate creates the layout without a parent and passes it to bind, which
 * checks the root's layout tag before constructing the binding. setViewModel only stores the
 * reference and executeBindings only clears the dirty flags, so no view is written from the view
 * model here.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.setting.style.SelectStyleViewModel;

public class SelectStyleFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The list view is slot 1 and the root slot 0, giving mapBindings 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_style, 1);
    }
    public final android.widget.LinearLayout root;
    private SelectStyleViewModel viewModel;

    public final android.support.v7.widget.RecyclerView styleRecycler;

    /**
     * All bits set until invalidateAll sets 0x2; executeBindings then clears it.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((SelectStyleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public SelectStyleFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag bind checked, so binding the same root again throws.
        this.root.setTag(null);
        this.styleRecycler = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(SelectStyleViewModel viewModel) {
        // Does not mark the binding dirty or request a rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flags; no view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SelectStyleFragmentBinding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's current default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SelectStyleFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Not attached to any parent; the caller places the returned root.
        return bind(inflater.inflate(R.layout.select_style_fragment, null, false), bindingComponent);
    }
    public static SelectStyleFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or one from another layout throws RuntimeException.
        if (!"layout/select_style_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectStyleFragmentBinding(bindingComponent, view);
    }
}
