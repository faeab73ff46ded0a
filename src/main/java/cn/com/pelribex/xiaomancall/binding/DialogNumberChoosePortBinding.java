/*
 * Holds the portrait number dialog's root with its picker and buttons, under the same ids and
 * field names as DialogNumberChooseBinding, so the same field names work for both. bind checks the
 * root tag and runs the constructor, which maps the views into slots, casts them into the fields
 * and calls invalidateAll. Its requestRebind leads to executeBindings, which only clears
 * mDirtyFlags since the layout has no variables; setVariable and onFieldChange always return
 * false.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;

/**
 * Binding for the portrait show-time number dialog: the picker and its two buttons.
 * It has no variables, so nothing is observed.
 */
public class DialogNumberChoosePortBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, found by its layout tag. The ids fill slots 1 to 3, matching
        // the 4 passed to mapBindings.
        sViewsWithIds.put(R.id.number_picker, 1);
        // Example: btn_cancel takes slot 3, so bindings[3] is cast to Button and stored in
        // btnCancel. A further view with an id would take slot 4 and needs the mapBindings count
        // raised to 5.
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }
    public final cn.com.pelribex.xiaomancall.view.NumberChooseView numberPicker;
    public final android.widget.Button btnConfirm;
    public final android.widget.Button btnCancel;

    /**
     * Starts at -1, which is nonzero, so hasPendingBindings is true from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public DialogNumberChoosePortBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        // Throws ClassCastException if number_picker in the portrait layout is not a
        // NumberChooseView.
        this.numberPicker = (cn.com.pelribex.xiaomancall.view.NumberChooseView) bindings[1];
        this.btnConfirm = (android.widget.Button) bindings[2];
        this.btnCancel = (android.widget.Button) bindings[3];
        // The root's layout tag was cleared above and the root now carries this binding, so a
        // second bind on this root fails the tag check and throws.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This flag only keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock of invalidateAll and executeBindings, so a read from another thread sees
        // their latest write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags and binds nothing, because the layout has no data expressions.
            mDirtyFlags = 0;
        }
    }
    public static DialogNumberChoosePortBinding inflate(LayoutInflater inflater) {
        // Passes DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNumberChoosePortBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; the dialog sets the returned root.
        return bind(inflater.inflate(R.layout.dialog_number_choose_port, null, false), bindingComponent);
    }
    public static DialogNumberChoosePortBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag; any other tag throws before the slots are cast.
        if (!"layout/dialog_number_choose_port_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogNumberChoosePortBinding(bindingComponent, view);
    }
}
