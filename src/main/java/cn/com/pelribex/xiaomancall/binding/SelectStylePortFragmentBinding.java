/*
 * Wraps the inflated select_style_port_fragment layout, exposing its single list view as a field,
 * and holds a SelectStyleViewModel. inflate creates the layout without a parent and hands it to
 * bind, which checks the root's layout tag before constructing the binding. setViewModel only
 * keeps the reference and executeBindings only resets the dirty flags, so nothing is written to
 * the views from the view model here.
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

public class SelectStylePortFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The list view takes slot 1 and the root slot 0, so mapBindings gets 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_style, 1);
    }
    public final android.widget.LinearLayout root;
    private SelectStyleViewModel viewModel;

    public final android.support.v7.widget.RecyclerView styleRecycler;

    /**
     * All bits set until invalidateAll leaves 0x2; the first executeBindings clears it.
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

    public SelectStylePortFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, matching the constant false from onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the tag bind verified, so a second bind on the same root throws.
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
        // Stores only; sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the lock; no view changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SelectStylePortFragmentBinding inflate(LayoutInflater inflater) {
        // Relies on DataBindingUtil's current default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SelectStylePortFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Created without a parent, so the caller attaches the returned root.
        return bind(inflater.inflate(R.layout.select_style_port_fragment, null, false), bindingComponent);
    }
    public static SelectStylePortFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's tag, including one with a null tag, throws
        // RuntimeException.
        if (!"layout/select_style_port_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectStylePortFragmentBinding(bindingComponent, view);
    }
}
