/*
 * Binding for the basic settings fragment layout, giving typed access to its root and 27
 * identified views. inflate inflates the layout and passes it to bind, which checks the root's tag
 * and then runs the constructor. There mapBindings fills 28 slots, and each field takes one fixed
 * slot. A BasicSettingViewModel can be set through setVariable with id 1, but executeBindings only
 * clears the dirty flags, so this class writes no view values. No fields are observed, and
 * onFieldChange returns false for every id.
 */
package cn.com.pelribex.xiaomancall.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.setting.basic.BasicSettingViewModel;

public class BasicSettingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnSeven;
    @NonNull
    public final Button btnOne;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Button btnPoint;
    @NonNull
    public final Button btnZero;
    @NonNull
    public final Button btnFive;
    /**
     * Bound from btn_confirm, slot 15.
     */
    @NonNull
    public final Button btnConnect;
    @NonNull
    public final Button btnDel;
    @NonNull
    public final Button btnFour;
    @NonNull
    public final CheckBox cbOpenVoice;
    @NonNull
    public final Button btnNine;
    @NonNull
    public final Button btnEight;
    /**
     * Bound from tv_devid, slot 1.
     */
    @NonNull
    public final TextView tvDevId;
    /**
     * A TextView bound from ll_feedback, slot 2.
     */
    @NonNull
    public final TextView btnUploadLog;
    @NonNull
    public final CheckBox cbTakeOut;
    @NonNull
    public final CheckBox cbEatIn;
    @NonNull
    public final CheckBox cbOutGoing;
    /**
     * Bound from tv_saleType, slot 4.
     */
    @NonNull
    public final TextView layoutExtraOptions;
    @NonNull
    public final TextView etIp;
    @NonNull
    public final Button btnTwo;
    /**
     * A TextView bound from ll_synvoice, slot 3.
     */
    @NonNull
    public final TextView btnSyncVoice;
    @NonNull
    public final TextView tvShowTime;
    @NonNull
    public final Button btnSix;
    @NonNull
    public final CheckBox cbTakeTheir;
    @NonNull
    public final TextView minuteText;
    @NonNull
    public final TextView chooseText;
    @NonNull
    public final Button btnThree;
    @NonNull
    public final TextView secondLabelText;
    @Nullable
    private BasicSettingViewModel viewModel;
    private long dirtyFlags;

    public BasicSettingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 0 observed fields, which matches onFieldChange returning false for every id.
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll, at the end of the constructor, replaces them with
        // 2.
        this.dirtyFlags = -1L;
        // 28 slots: the root at 0 and ids at 1 to 27 from sViewsWithIds. Each slot is read exactly
        // once below, so a new view needs a new table entry, a larger count and a field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 28, BasicSettingBinding.sIncludes, BasicSettingBinding.sViewsWithIds);
        this.btnSeven = (Button) bindings[22];
        this.btnOne = (Button) bindings[16];
        this.root = (ConstraintLayout)bindings[0];
        // Clears the layout tag that bind checked, before setRootTag stores this binding on the
        // root.
        this.root.setTag((Object)null);
        this.btnPoint = (Button) bindings[25];
        this.btnZero = (Button) bindings[26];
        this.btnFive = (Button) bindings[20];
        this.btnConnect = (Button) bindings[15];
        this.btnDel = (Button) bindings[27];
        this.btnFour = (Button) bindings[19];
        this.cbOpenVoice = (CheckBox) bindings[9];
        this.btnNine = (Button) bindings[24];
        this.btnEight = (Button) bindings[23];
        this.tvDevId = (TextView) bindings[1];
        this.btnUploadLog = (TextView) bindings[2];
        this.cbTakeOut = (CheckBox) bindings[6];
        this.cbEatIn = (CheckBox) bindings[5];
        this.cbOutGoing = (CheckBox) bindings[7];
        this.layoutExtraOptions = (TextView) bindings[4];
        this.etIp = (TextView) bindings[14];
        this.btnTwo = (Button) bindings[17];
        this.btnSyncVoice = (TextView) bindings[3];
        this.tvShowTime = (TextView) bindings[10];
        this.btnSix = (Button) bindings[21];
        this.cbTakeTheir = (CheckBox) bindings[8];
        this.minuteText = (TextView) bindings[12];
        this.chooseText = (TextView) bindings[11];
        this.btnThree = (Button) bindings[18];
        this.secondLabelText = (TextView) bindings[13];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full rebind. Nothing else here sets a bit, so once executeBindings clears
            // it, hasPendingBindings stays false until the next invalidateAll.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * Only this binding's own flags are read; it has no child bindings to check.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted. Any other id returns false and leaves viewModel as it is, and a
        // value for id 1 that is not a BasicSettingViewModel throws ClassCastException.
        if (1 == variableId) {
            this.setViewModel((BasicSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings({"unused"})
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public void setViewModel(@Nullable final BasicSettingViewModel viewModel) {
        // Storing the model sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
    }

    protected void executeBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static BasicSettingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BasicSettingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller places the returned root; its
        // tag must still pass bind.
        return bind(inflater.inflate(R.layout.basic_setting_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static BasicSettingBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Comparing from the constant side makes a null tag fail with the exception below rather
        // than a NullPointerException. A view from the port layout, tagged
        // "layout/basic_setting_port_fragment_0", also fails here.
        if (!"layout/basic_setting_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BasicSettingBinding(bindingComponent, view);
    }

    static {
        // No included layouts, so every slot past 0 comes from the id table below.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_devid, 1);
        // Each slot number must match the constructor's read; here ll_feedback at 2 becomes
        // btnUploadLog.
        BasicSettingBinding.sViewsWithIds.put(R.id.ll_feedback, 2);
        BasicSettingBinding.sViewsWithIds.put(R.id.ll_synvoice, 3);
        BasicSettingBinding.sViewsWithIds.put(R.id.tv_saleType, 4);
        BasicSettingBinding.sViewsWithIds.put(R.id.cb_eatin, 5);
        BasicSettingBinding.sViewsWithIds.put(R.id.cb_takeout, 6);
        BasicSettingBinding.sViewsWithIds.put(R.id.cb_outgoing, 7);
        BasicSettingBinding.sViewsWithIds.put(R.id.cb_take_their, 8);
        BasicSettingBinding.sViewsWithIds.put(R.id.cb_open_voice, 9);
        BasicSettingBinding.sViewsWithIds.put(R.id.die_outtime, 10);
        BasicSettingBinding.sViewsWithIds.put(R.id.tv_choose, 11);
        BasicSettingBinding.sViewsWithIds.put(R.id.tv_minute, 12);
        // textView2 (13) becomes secondLabelText, et_ip (14) becomes etIp and die_outtime (10)
        // becomes tvShowTime.
        BasicSettingBinding.sViewsWithIds.put(R.id.textView2, 13);
        BasicSettingBinding.sViewsWithIds.put(R.id.et_ip, 14);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_confirm, 15);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_one, 16);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_two, 17);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_three, 18);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_four, 19);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_five, 20);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_six, 21);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_seven, 22);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_eight, 23);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_nine, 24);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_point, 25);
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_zero, 26);
        // 27 is the highest id slot, one below the 28 passed to mapBindings.
        BasicSettingBinding.sViewsWithIds.put(R.id.btn_del, 27);
    }
}
