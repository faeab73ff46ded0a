/*
 * Binds a layout of a video player, a banner, list views and text labels to a MainViewModel, and
 * loads the view model's picUrl into a single image view through BindingAdapters.loadImageUrl.
 * Setting the view model, or a change to the observed picUrl, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits under the lock. On any set bit it
 * re-reads picUrl and reloads the image. The other views are only located and exposed as fields.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.main.MainViewModel;

public class FourStyleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 11 are found by view id. Slot 0 is the root and slot 1 the image, both found by
     * tag, which gives 12 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.four_style_jz_video, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.four_style_prepare_z_tv, 4);
        sViewsWithIds.put(R.id.four_style_prepare_e_tv, 5);
        sViewsWithIds.put(R.id.four_style_prepare_line, 6);
        sViewsWithIds.put(R.id.four_style_make_rv, 7);
        sViewsWithIds.put(R.id.four_style_please_z_tv, 8);
        sViewsWithIds.put(R.id.four_style_please_e_tv, 9);
        sViewsWithIds.put(R.id.four_style_please_line, 10);
        sViewsWithIds.put(R.id.four_style_please_rv, 11);
    }
    public final com.youth.banner.Banner banner;
    public final cn.jzvd.JzvdStd videoPlayer;
    public final android.widget.LinearLayout layoutRoot;
    private MainViewModel viewModel;

    public final android.support.v7.widget.RecyclerView rvMake;
    public final android.widget.ImageView ivImage;
    public final android.widget.TextView pleaseEnglishText;
    public final android.view.View pleaseLine;
    public final android.support.v7.widget.RecyclerView rvCalled;
    public final android.widget.TextView pleaseChineseText;
    public final android.widget.TextView prepareEnglishText;
    public final android.view.View prepareLine;
    public final android.widget.TextView prepareChineseText;

    // 0x1: picUrl changed, 0x2: view model set, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public FourStyleBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one local field id, 0, for the picUrl observable.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // banner and videoPlayer keep their tags; only the views found by tag, the root and
        // ivImage, have theirs cleared.
        this.banner = (com.youth.banner.Banner) bindings[3];
        this.videoPlayer = (cn.jzvd.JzvdStd) bindings[2];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.rvMake = (android.support.v7.widget.RecyclerView) bindings[7];
        this.ivImage = (android.widget.ImageView) bindings[1];
        this.ivImage.setTag(null);
        this.pleaseEnglishText = (android.widget.TextView) bindings[9];
        this.pleaseLine = (android.view.View) bindings[10];
        this.rvCalled = (android.support.v7.widget.RecyclerView) bindings[11];
        this.pleaseChineseText = (android.widget.TextView) bindings[8];
        this.prepareEnglishText = (android.widget.TextView) bindings[5];
        this.prepareLine = (android.view.View) bindings[6];
        this.prepareChineseText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask used by executeBindings, so the first pass loads
                // the image.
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
            // 0x2 is inside the 0x7 mask, so a new view model, or null, makes the next pass
            // re-register and reload picUrl.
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
            // Field id 0 sets the picUrl bit; any other id returns false and changes nothing.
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
        // Taking and clearing the flags under the lock lets a change that arrives during the pass
        // set new bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPicUrlGet = null;
        cn.com.pelribex.xiaomancall.ui.main.MainViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelPicUrl = null;

        // 0x7 covers all three bits, so any non-zero flag set leads to reading picUrl and
        // reloading the image; no bit selects a narrower path.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.picUrl
                    viewModelPicUrl = viewModel.picUrl;
                }
                // Slot 0 now listens to the current picUrl observable; a null view model yields
                // null here, which removes the listener.
                updateRegistration(0, viewModelPicUrl);


                if (viewModelPicUrl != null) {
                    // read viewModel.picUrl.get()
                    viewModelPicUrlGet = viewModelPicUrl.get();
                }
        }
        // Same mask as the read above, so viewModelPicUrlGet has always been read before the
        // adapter runs.
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when the view model or its picUrl is null.
            cn.com.pelribex.xiaomancall.util.BindingAdapters.loadImageUrl(this.ivImage, viewModelPicUrlGet);
        }
    }
}
