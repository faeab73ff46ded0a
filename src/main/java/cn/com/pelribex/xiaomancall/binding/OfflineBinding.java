/*
 * Binds a two-column layout of list views, labels and images to a MainViewModel, and feeds the
 * view model's picUrl into one image view through BindingAdapters.loadImageUrlNewStyle.
 * setViewModel and changes to the observed picUrl each set a bit in mDirtyFlags and request a
 * rebind. executeBindings swaps the bits out under the lock. When any bit is set, it re-reads
 * picUrl and reloads that image. All other views are only located and exposed to callers.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.main.MainViewModel;

public class OfflineBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 11 come from view ids. Slot 0 is the root and slot 1 is signalImage, both located
     * by tag, for 12 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_left, 2);
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.tv_offline_call, 4);
        sViewsWithIds.put(R.id.rv_call3, 5);
        sViewsWithIds.put(R.id.tv_offline_make, 6);
        sViewsWithIds.put(R.id.rv_make3, 7);
        sViewsWithIds.put(R.id.ll_right, 8);
        sViewsWithIds.put(R.id.iv1, 9);
        sViewsWithIds.put(R.id.rv_call4, 10);
        sViewsWithIds.put(R.id.rv_make4, 11);
    }
    public final android.widget.ImageView image;
    public final android.widget.ImageView rightImage;
    public final android.widget.LinearLayout boxLeft;
    public final android.widget.LinearLayout boxRight;
    /**
     * Private, and the only view that executeBindings writes.
     */
    private final android.widget.ImageView signalImage;
    public final android.widget.RelativeLayout layoutRoot;
    private MainViewModel viewModel;

    public final android.support.v7.widget.RecyclerView rvCalledLeft;
    public final android.support.v7.widget.RecyclerView rvCalledRight;
    public final android.support.v7.widget.RecyclerView rvMakeLeft;
    public final android.support.v7.widget.RecyclerView rvMakeRight;
    public final android.widget.TextView offlineCallText;
    public final android.widget.TextView offlineMakeText;

    // 0x1: picUrl changed, 0x2: view model set, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public OfflineBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves local field id 0 for picUrl.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[3];
        // image and rightImage are slots 3 and 9, found by id; only signalImage and the root have
        // their lookup tags cleared.
        this.rightImage = (android.widget.ImageView) bindings[9];
        this.boxLeft = (android.widget.LinearLayout) bindings[2];
        this.boxRight = (android.widget.LinearLayout) bindings[8];
        this.signalImage = (android.widget.ImageView) bindings[1];
        this.signalImage.setTag(null);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.rvCalledLeft = (android.support.v7.widget.RecyclerView) bindings[5];
        this.rvCalledRight = (android.support.v7.widget.RecyclerView) bindings[10];
        this.rvMakeLeft = (android.support.v7.widget.RecyclerView) bindings[7];
        this.rvMakeRight = (android.support.v7.widget.RecyclerView) bindings[11];
        this.offlineCallText = (android.widget.TextView) bindings[4];
        this.offlineMakeText = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass always loads signalImage.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // variable id 1 is the view model
            if (1 == variableId) {
                setViewModel((cn.com.pelribex.xiaomancall.ui.main.MainViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(cn.com.pelribex.xiaomancall.ui.main.MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Inside the 0x7 mask, so replacing the view model re-registers picUrl and reloads the
            // image in the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelFieldChange(ObservableField<String> viewModelPicUrl, int fieldId) {
        // field id 0: the observed value as a whole changed
        switch (fieldId) {
            // Only field id 0, a change of the whole value, sets bit 0x1.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock: bits set by changes during this pass survive and
            // trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPicUrlGet = null;
        cn.com.pelribex.xiaomancall.ui.main.MainViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelPicUrl = null;

        // Any of the three bits passes, for example flags of 0x1 after a picUrl change or 0x4
        // after invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.picUrl
                    viewModelPicUrl = viewModel.picUrl;
                }
                // Replaces the listener in slot 0 with one on the current picUrl; null removes it.
                updateRegistration(0, viewModelPicUrl);


                if (viewModelPicUrl != null) {
                    // read viewModel.picUrl.get()
                    viewModelPicUrlGet = viewModelPicUrl.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Gets null when the view model or its picUrl is null.
            cn.com.pelribex.xiaomancall.util.BindingAdapters.loadImageUrlNewStyle(this.signalImage, viewModelPicUrlGet);
        }
    }
}
