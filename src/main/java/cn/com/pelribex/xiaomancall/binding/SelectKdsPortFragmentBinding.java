/*
 * Wraps the inflated select_kds_port_fragment layout, exposing its checkbox, two text views and
 * list view as fields, and holds a SelectKdsViewModel. inflate creates the layout with no parent
 * and hands it to bind. bind checks the root's layout tag before running the constructor.
 * setViewModel only keeps the reference and executeBindings only resets the dirty flags, so the
 * view model writes no view value here.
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

public class SelectKdsPortFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Child view ids go to slots 1 to 4 and the root to slot 0, so mapBindings is given 5 slots.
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
     * All bits set until the constructor's invalidateAll leaves only 0x2; the first
     * executeBindings clears that, and hasPendingBindings then returns false.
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

    public SelectKdsPortFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.enableKdsCheckBox = (android.widget.CheckBox) bindings[1];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so binding the same root view a second time
        // throws.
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
        // Stores only; no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the lock and updates no view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SelectKdsPortFragmentBinding inflate(LayoutInflater inflater) {
        // Falls back to DataBindingUtil's current default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SelectKdsPortFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent and attachToRoot false, so the returned root is not yet in
        // any view hierarchy.
        return bind(inflater.inflate(R.layout.select_kds_port_fragment, null, false), bindingComponent);
    }
    public static SelectKdsPortFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal makes a null tag fail too; any view not inflated from this
        // layout throws RuntimeException.
        if (!"layout/select_kds_port_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectKdsPortFragmentBinding(bindingComponent, view);
    }
}
