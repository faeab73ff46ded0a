/*
 * Data binding for the main screen. It holds four included child bindings and one image view, and
 * keeps a bit set of pending work: bits 0x1 to 0x8 record a change in one child, and 0x10 records
 * a full invalidation. invalidateAll and hasPendingBindings both reach into the four children.
 * executeBindings clears the set and then runs each child's pending bindings, so one pass here
 * also rebinds the children's views.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.pelribex.xiaomancall.R;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FourStyleBinding styleFour;
    @NonNull
    public final LayoutFirstStyleBinding styleOne;
    @NonNull
    public final RelativeLayout contentLayout;
    @Nullable
    public final OfflineBinding styleTwo;
    @NonNull
    public final CallMakeBinding styleThree;
    @NonNull
    public final ImageView leftMenu;
    private long dirtyFlags;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observed local fields, one per child binding, matching local ids 0 to
        // 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // All bits stay set until invalidateAll, at the end of the constructor, replaces them with
        // 0x10.
        this.dirtyFlags = -1L;

        // Six slots: the root at 0, the four includes at 1 to 4 and leftMenu at 5, as set up in
        // the static block.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.styleOne = (LayoutFirstStyleBinding) bindings[1];
        this.contentLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to the view.
        this.contentLayout.setTag((Object) null);
        this.styleFour = (FourStyleBinding) bindings[4];
        this.leftMenu = (ImageView) bindings[5];
        this.styleTwo = (OfflineBinding) bindings[2];
        this.styleThree = (CallMakeBinding) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, the bit above the four child bits. Assigning rather than OR-ing drops
            // any single-child bits already set.
            this.dirtyFlags = 16L;
        }
        // The children are invalidated too, so the rebind that follows also rebinds their views
        // through executeBindings.
        this.styleOne.invalidateAll();
        this.styleTwo.invalidateAll();
        this.styleThree.invalidateAll();
        this.styleFour.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked under the lock first, then each child in order,
            // stopping at the first one with pending work.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.styleOne.hasPendingBindings()) {
            return true;
        }
        if (this.styleTwo.hasPendingBindings()) {
            return true;
        }
        if (this.styleThree.hasPendingBindings()) {
            return true;
        }
        if (this.styleFour.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local ids 0–3 map to styleFour, styleTwo, styleOne and styleThree. A child's fieldId 0
        // sets that child's bit 0x1, 0x2, 0x4 or 0x8.
        switch (localFieldId) {
            case 0:
                return this.onFourStyleChange((FourStyleBinding) object, fieldId);
            case 1:
                return this.onOfflineChange((OfflineBinding) object, fieldId);
            case 2:
                return this.onFirstStyleChange((LayoutFirstStyleBinding) object, fieldId);
            case 3:
                return this.onCallMakeChange((CallMakeBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFourStyleChange(final FourStyleBinding fourStyle, final int fieldId) {
        // Only fieldId 0 counts. Any other field of the child returns false and sets no bit.
        if (fieldId == 0) {
            synchronized (this) {
                // OR keeps earlier bits: a change in styleFour and then in styleOne leaves 0x1 |
                // 0x4 = 0x5.
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onOfflineChange(final OfflineBinding offline, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstStyleChange(final LayoutFirstStyleBinding firstStyle, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onCallMakeChange(final CallMakeBinding callMake, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            // The flags are cleared under the lock before the children run, so a change reported
            // while they rebind sets a fresh bit instead of being wiped out.
            this.dirtyFlags = 0L;
        }
        // executeBindingsOn runs a child's pending bindings within this pass, in the order
        // styleOne, styleTwo, styleThree, styleFour.
        executeBindingsOn(this.styleOne);
        executeBindingsOn(this.styleTwo);
        executeBindingsOn(this.styleThree);
        executeBindingsOn(this.styleFour);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Include position 0 is the root. The four layouts fill slots 1–4 in order; the
        // constructor reads slot 2 as styleTwo and slot 3 as styleThree.
        ActivityMainBinding.sIncludes.setIncludes(0, new String[]{"layout_first_style", "layout_second_style", "layout_third_style", "layout_four_style"}, new int[]{1, 2, 3, 4}, new int[]{R.layout.layout_first_style, R.layout.layout_second_style, R.layout.layout_third_style, R.layout.layout_four_style});

        sViewsWithIds = new SparseIntArray();
        // iv_setting has no include, so it gets its own slot 5 for leftMenu.
        ActivityMainBinding.sViewsWithIds.put(R.id.iv_setting, 5);
    }
}
