/*
 * Holds the settings dialog's root and its tab views. bind checks the root tag, then the
 * constructor maps the four views with ids into slots 1 to 4, casts them into the public fields
 * and calls invalidateAll, which through requestRebind schedules executeBindings. With no
 * variables, executeBindings only clears mDirtyFlags, and setVariable and onFieldChange always
 * return false.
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
 * Binding for the settings dialog: its tab group, the two tabs shown by protocol version and
 * the close button. The pages go into ft_group, which the dialog finds by id.
 * It has no variables, so nothing is observed.
 */
public class DialogSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, found by its layout tag. The ids fill slots 1 to 4, matching
        // the 5 passed to mapBindings.
        sViewsWithIds.put(R.id.rg_tabs, 1);
        // Example: rb_select_kds takes slot 2, so bindings[2] becomes rbSelectKds. Adding another
        // view with an id means slot 5 and a count of 6 passed to mapBindings.
        sViewsWithIds.put(R.id.rb_select_kds, 2);
        sViewsWithIds.put(R.id.rb_select_style, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
    }
    public final android.widget.RadioGroup rgTabs;
    public final android.widget.RadioButton rbSelectKds;
    public final android.widget.RadioButton rbSelectStyle;
    /**
     * Typed as View, so the cast succeeds for whatever widget type btn_close has in the layout.
     */
    public final android.view.View btnClose;

    /**
     * -1 is nonzero, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogSettingBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.rgTabs = (android.widget.RadioGroup) bindings[1];
        this.rbSelectKds = (android.widget.RadioButton) bindings[2];
        this.rbSelectStyle = (android.widget.RadioButton) bindings[3];
        this.btnClose = (android.view.View) bindings[4];
        // Because the layout tag was cleared just before and this binding is stored on the root,
        // calling bind again on the same root fails the tag check and throws.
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
        // Synchronized like the writes in invalidateAll and executeBindings, so the flag read here
        // is the latest one written.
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
    public static DialogSettingBinding inflate(LayoutInflater inflater) {
        // Passes DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; the dialog sets the returned root.
        return bind(inflater.inflate(R.layout.dialog_setting, null, false), bindingComponent);
    }
    public static DialogSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag; any other tag throws before the slots are cast.
        if (!"layout/dialog_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSettingBinding(bindingComponent, view);
    }
}
