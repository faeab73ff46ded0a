/*
 * Binds a layout of three image views and several list and text views to a MainViewModel, and
 * loads the view model's logo, QR code and master image URLs into the three images through
 * BindingAdapters. Setting the view model, or a change in any of the three observed URL fields,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the object lock. It reloads only the images whose own bit, or the view-model or
 * full-rebind bit, is set. The list and text views are only located and exposed; nothing here
 * writes to them.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.main.MainViewModel;

public class CallMakeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 0 to 3 hold the root and
     * the three image views, which are found by tag instead, so the array needs 9 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_make, 4);
        sViewsWithIds.put(R.id.rv_call, 5);
        sViewsWithIds.put(R.id.tv, 6);
        sViewsWithIds.put(R.id.tv_calling, 7);
        sViewsWithIds.put(R.id.rv_calling, 8);
    }
    public final android.widget.ImageView thirdImage;
    private final android.widget.ImageView firstImage;
    private final android.widget.ImageView secondImage;
    public final android.widget.RelativeLayout layoutRoot;
    /**
     * Read only inside executeBindings. When it is null, every image adapter receives null.
     */
    private MainViewModel viewModel;

    public final android.support.v7.widget.RecyclerView rvCalled;
    public final android.support.v7.widget.RecyclerView rvBillDetail;
    public final android.support.v7.widget.RecyclerView rvMake;
    public final android.widget.TextView titleText;
    public final android.widget.TextView tvOrderCode;

    // 0x1: logoUrl, 0x2: qrCodeUrl, 0x4: masterUrl changed, 0x8: view model set, 0x10: full rebind
    private long mDirtyFlags = -1L;

    public CallMakeBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves local field ids 0 to 2 for the logoUrl, qrCodeUrl and masterUrl
        // observables registered in executeBindings.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Slot order does not follow the field names: slot 1 is thirdImage, slot 2 firstImage and
        // slot 3 secondImage. Which adapter each image gets in executeBindings follows these
        // fields, not the slots.
        this.firstImage = (android.widget.ImageView) bindings[2];
        // Clears the tag used to locate this view once it has been mapped.
        this.firstImage.setTag(null);
        this.secondImage = (android.widget.ImageView) bindings[3];
        this.secondImage.setTag(null);
        this.thirdImage = (android.widget.ImageView) bindings[1];
        this.thirdImage.setTag(null);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.rvCalled = (android.support.v7.widget.RecyclerView) bindings[5];
        this.rvBillDetail = (android.support.v7.widget.RecyclerView) bindings[8];
        this.rvMake = (android.support.v7.widget.RecyclerView) bindings[4];
        this.titleText = (android.widget.TextView) bindings[6];
        this.tvOrderCode = (android.widget.TextView) bindings[7];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Makes the first executeBindings bind all three images even though no field has changed
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR; 0x10 matches every mask in executeBindings, so any
                // bits already pending are covered anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed it.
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
        // The field is written outside the lock; only the flag update is synchronized.
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in all three masks in executeBindings, so a new view model (or null)
            // re-registers every observable and reloads every image.
            mDirtyFlags |= 0x8L;
        }
        // Notifies this binding's property-change listeners under id 1, the same id setVariable
        // accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelLogoUrlFieldChange((ObservableField) object, fieldId);
            case 1 :
                return onViewModelQrCodeUrlFieldChange((ObservableField) object, fieldId);
            case 2 :
                return onViewModelMasterUrlFieldChange((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelLogoUrlFieldChange(ObservableField<String> viewModelLogoUrl, int fieldId) {
        // field id 0: the observed value as a whole changed
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // True makes the library request a rebind; any other field id leaves the flags
                // alone and returns false.
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelQrCodeUrlFieldChange(ObservableField<String> viewModelQrCodeUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelMasterUrlFieldChange(ObservableField<String> viewModelMasterUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Copying and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLogoUrlGet = null;
        java.lang.String viewModelQrCodeUrlGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelLogoUrl = null;
        android.databinding.ObservableField<java.lang.String> viewModelQrCodeUrl = null;
        java.lang.String viewModelMasterUrlGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelMasterUrl = null;
        cn.com.pelribex.xiaomancall.ui.main.MainViewModel viewModel = this.viewModel;

        // 0x1f is the union of all five bits. Each inner mask combines the full-rebind and
        // view-model bits (0x18) with one field bit.
        if ((dirtyFlags & 0x1fL) != 0) {



            // 0x19 = 0x10 | 0x8 | 0x1. For example, flags of 0x2 from a qrCodeUrl change fail this
            // test but pass 0x1a, so only secondImage is reloaded.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.logoUrl
                        viewModelLogoUrl = viewModel.logoUrl;
                    }
                    // Registers a listener on the current logoUrl observable under slot 0,
                    // replacing any earlier one; with a null view model this passes null and drops
                    // the listener.
                    updateRegistration(0, viewModelLogoUrl);


                    if (viewModelLogoUrl != null) {
                        // read viewModel.logoUrl.get()
                        viewModelLogoUrlGet = viewModelLogoUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.qrCodeUrl
                        viewModelQrCodeUrl = viewModel.qrCodeUrl;
                    }
                    // Slot 1 now follows the current qrCodeUrl observable, or nothing if the view
                    // model is null.
                    updateRegistration(1, viewModelQrCodeUrl);


                    if (viewModelQrCodeUrl != null) {
                        // read viewModel.qrCodeUrl.get()
                        viewModelQrCodeUrlGet = viewModelQrCodeUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.masterUrl
                        viewModelMasterUrl = viewModel.masterUrl;
                    }
                    // Slot 2 now follows the current masterUrl observable, or nothing if the view
                    // model is null.
                    updateRegistration(2, viewModelMasterUrl);


                    if (viewModelMasterUrl != null) {
                        // read viewModel.masterUrl.get()
                        viewModelMasterUrlGet = viewModelMasterUrl.get();
                    }
            }
        }
        // Uses the same mask as the read above, so the adapter runs only in passes where
        // viewModelLogoUrlGet was read; the value may still be null.
        if ((dirtyFlags & 0x19L) != 0) {

            // firstImage is slot 2 of the mapped array.
            cn.com.pelribex.xiaomancall.util.BindingAdapters.loadTitleImage(this.firstImage, viewModelLogoUrlGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // secondImage, slot 3, receives null when the view model or its qrCodeUrl is null.
            cn.com.pelribex.xiaomancall.util.BindingAdapters.loadQrImage(this.secondImage, viewModelQrCodeUrlGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // thirdImage, slot 1, shows masterUrl through its own adapter.
            cn.com.pelribex.xiaomancall.util.BindingAdapters.loadImageUrlThirdStyle(this.thirdImage, viewModelMasterUrlGet);
        }
    }
}
