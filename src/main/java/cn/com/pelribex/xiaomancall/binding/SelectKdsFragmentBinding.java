/*
 * Wraps the inflated KDS selection layout, exposing its checkbox, two text views and list view as
 * fields, and holds a SelectKdsViewModel. The static inflate methods inflate the layout without a
 * parent and pass it to bind. bind checks the root's layout tag before constructing the binding.
 * setViewModel only stores the reference and executeBindings only clears the dirty flags, so no
 * view value is written from the view model here.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.setting.kds.SelectKdsViewModel;

public class SelectKdsFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the four child view ids to slots 1 to 4; slot 0 is the root, giving mapBindings 5
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cb_enable_kds, 1);
        sViewsWithIds.put(R.id.tv_code, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.rv_kds, 4);
    }
    public final android.widget.LinearLayout root;
    private SelectKdsViewModel viewModel;

    public final android.widget.CheckBox enableKdsCheckBox;
    public final android.support.v7.widget.RecyclerView kdsRecycler;
    public final android.widget.TextView codeText;
    public final android.widget.TextView nameText;

    /**
     * All bits set until the constructor's invalidateAll sets 0x2. executeBindings clears it,
     * after which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((SelectKdsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public SelectKdsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.enableKdsCheckBox = (android.widget.CheckBox) bindings[1];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so passing this same root to bind again fails
        // the tag check and throws.
        this.root.setTag(null);
        this.kdsRecycler = (android.support.v7.widget.RecyclerView) bindings[4];
        this.codeText = (android.widget.TextView) bindings[2];
        this.nameText = (android.widget.TextView) bindings[3];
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

    public void setViewModel(SelectKdsViewModel viewModel) {
        // Sets no dirty bit and requests no rebind, so changing the view model does not rerun
        // executeBindings.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock; no view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SelectKdsFragmentBinding inflate(LayoutInflater inflater) {
        // Uses whatever default component DataBindingUtil currently holds, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SelectKdsFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller adds the returned root to a
        // container itself.
        return bind(inflater.inflate(R.layout.select_kds_fragment, null, false), bindingComponent);
    }
    public static SelectKdsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag also fails; a view from any other layout,
        // or one without a tag, throws RuntimeException.
        if (!"layout/select_kds_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectKdsFragmentBinding(bindingComponent, view);
    }
}
