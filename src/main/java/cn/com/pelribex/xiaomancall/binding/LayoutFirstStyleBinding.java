/*
 * Maps the root and the fifteen id'd views of the first style layout into final fields once, in
 * the constructor, using the static id-to-slot table. The constructor's invalidateAll sets a dirty
 * flag and requests a rebind. executeBindings then only clears that flag, so hasPendingBindings
 * turns false after the first pass. setVariable sends variable id 1 to setViewModel and rejects
 * every other id. mDirtyFlags is the only mutable shared state, and every access to it holds the
 * instance lock.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.main.MainViewModel;

/**
 * Binding for the first style layout. It exposes views only; the view model is stored but no
 * field of it is bound, so nothing is observed.
 */
public class LayoutFirstStyleBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings returns. The constructor casts
     * each index to a fixed view type, so an index changed here must also change there.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, found by its layout tag. The ids fill slots 1 to 15.
        sViewsWithIds.put(R.id.tv_footer, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_call_number, 3);
        sViewsWithIds.put(R.id.tv_digit_one, 4);
        sViewsWithIds.put(R.id.tv_digit_two, 5);
        sViewsWithIds.put(R.id.tv_digit_three, 6);
        sViewsWithIds.put(R.id.tv_digit_four, 7);
        sViewsWithIds.put(R.id.tv_subtitle, 8);
        sViewsWithIds.put(R.id.rv_bill_detail, 9);
        sViewsWithIds.put(R.id.tv_left_header, 10);
        sViewsWithIds.put(R.id.rv_make_top, 11);
        sViewsWithIds.put(R.id.rv_make_bottom, 12);
        sViewsWithIds.put(R.id.tv_right_header, 13);
        sViewsWithIds.put(R.id.rv_called_top, 14);
        sViewsWithIds.put(R.id.rv_called_bottom, 15);
    }
    public final android.widget.RelativeLayout layoutRoot;
    private MainViewModel viewModel;

    /**
     * The cast in the constructor needs the view at slot 9 of the layout to be this RecyclerView
     * subclass.
     */
    public final cn.com.pelribex.xiaomancall.view.AutoPollRecyclerView rvBillDetail;
    public final android.support.v7.widget.RecyclerView rvMakeTop;
    public final android.support.v7.widget.RecyclerView rvMakeBottom;
    public final android.support.v7.widget.RecyclerView rvCalledTop;
    public final android.support.v7.widget.RecyclerView rvCalledBottom;
    public final android.widget.TextView tvCallNumber;
    public final android.widget.TextView tvDigitOne;
    public final android.widget.TextView tvDigitTwo;
    public final android.widget.TextView tvDigitThree;
    public final android.widget.TextView tvDigitFour;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSubtitle;
    public final android.widget.TextView tvFooter;
    public final android.widget.TextView tvLeftHeader;
    public final android.widget.TextView tvRightHeader;

    /**
     * -1 sets every bit, so the binding counts as pending from construction. The constructor's
     * invalidateAll then narrows it to a single bit.
     */
    private long mDirtyFlags = -1L;

    public LayoutFirstStyleBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 16 is the slot count: the root plus the fifteen slots in sViewsWithIds. The two must
        // stay in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once it is mapped. setRootTag below then tags the root with this
        // binding.
        this.layoutRoot.setTag(null);
        this.tvFooter = (android.widget.TextView) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvCallNumber = (android.widget.TextView) bindings[3];
        this.tvDigitOne = (android.widget.TextView) bindings[4];
        this.tvDigitTwo = (android.widget.TextView) bindings[5];
        this.tvDigitThree = (android.widget.TextView) bindings[6];
        this.tvDigitFour = (android.widget.TextView) bindings[7];
        this.tvSubtitle = (android.widget.TextView) bindings[8];
        this.rvBillDetail = (cn.com.pelribex.xiaomancall.view.AutoPollRecyclerView) bindings[9];
        this.tvLeftHeader = (android.widget.TextView) bindings[10];
        this.rvMakeTop = (android.support.v7.widget.RecyclerView) bindings[11];
        this.rvMakeBottom = (android.support.v7.widget.RecyclerView) bindings[12];
        this.tvRightHeader = (android.widget.TextView) bindings[13];
        this.rvCalledTop = (android.support.v7.widget.RecyclerView) bindings[14];
        this.rvCalledBottom = (android.support.v7.widget.RecyclerView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards mDirtyFlags in hasPendingBindings and executeBindings, so a long
        // flag is never read half-written.
        synchronized(this) {
                // This flag only keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it here.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            // A non-null object that is not a MainViewModel fails this cast with a
            // ClassCastException. Null passes and clears the stored model.
            setViewModel((MainViewModel) variable);
        }
        else {
            // Any other id is reported as not handled, so the caller can tell that the variable
            // does not belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model only. Nothing in this layout reads it.
     */
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags and binds nothing, because the layout has no data expressions.
            mDirtyFlags = 0;
        }
    }
}
