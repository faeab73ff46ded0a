/*
 * Binding for the basic settings port fragment layout, giving typed fields for its root and 27
 * identified views. It uses the same id-to-slot table as BasicSettingBinding but different field
 * names. inflate hands the inflated view to bind, which checks the root tag and then builds the
 * binding; the constructor reads one fixed slot per field from the 28 that mapBindings returns. A
 * BasicSettingViewModel is accepted through setVariable id 1, while executeBindings only clears
 * the dirty flags, so this class writes no view values.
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

public class BasicSettingPortBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button keypadButton10;
    @NonNull
    public final Button keypadButton6;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Button keypadButton1;
    @NonNull

    public final TextView secondLabelText;
    /**
     * Bound from tv_choose, slot 11.
     */
    @NonNull
    public final TextView chooseText;
    /**
     * Bound from tv_minute, slot 12.
     */
    @NonNull

    public final TextView minuteText;
    @NonNull
    public final Button keypadButton7;
    @NonNull
    public final Button keypadButton2;
    /**
     * A TextView bound from ll_synvoice, slot 3.
     */
    @NonNull

    public final TextView downloadVoiceButton;
    @NonNull
    public final Button keypadButton5;
    @NonNull
    public final CheckBox takeOutCheckBox;
    /**
     * Bound from tv_saleType, slot 4.
     */
    @NonNull
    public final TextView downloadLabel;
    /**
     * A TextView bound from et_ip, slot 14.
     */
    @NonNull
    public final TextView numberInput;
    /**
     * Bound from die_outtime, slot 10.
     */
    @NonNull
    public final TextView showTimeText;
    @NonNull
    public final Button keypadButton4;
    @NonNull
    public final Button keypadButton11;
    /**
     * A TextView bound from ll_feedback, slot 2.
     */
    @NonNull
    public final TextView feedbackButton;
    @NonNull
    public final Button keypadButton12;
    @NonNull
    public final CheckBox openVoiceCheckBox;
    @NonNull
    public final CheckBox outGoingCheckBox;

    public final Button keypadButton3;

    public final CheckBox takeTheirCheckBox;

    public final CheckBox eatInCheckBox;
    /**
     * Bound from btn_confirm, slot 15.
     */
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button keypadButton8;
    @Nullable
    private BasicSettingViewModel viewModel;

    public final Button keypadButton9;
    private long dirtyFlags;
    /**
     * Bound from tv_devid, slot 1.
     */
    @NonNull
    public final TextView deviceIdText;

    public BasicSettingPortBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 0 observed fields, matching onFieldChange returning false for every id.
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll, at the end of the constructor, replaces them with
        // 2.
        this.dirtyFlags = -1L;
        // 28 slots: the root at 0 and ids at 1 to 27. Each slot is read exactly once below, so
        // adding a view means a new table entry, a higher count and a field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 28, BasicSettingPortBinding.sIncludes, BasicSettingPortBinding.sViewsWithIds);
        this.keypadButton10 = (Button) bindings[25];
        this.keypadButton6 = (Button) bindings[21];
        this.root = (ConstraintLayout)bindings[0];
        // The layout tag that bind checked is cleared before setRootTag stores this binding on the
        // root.
        this.root.setTag((Object)null);
        this.keypadButton1 = (Button) bindings[16];
        this.secondLabelText = (TextView) bindings[13];
        this.chooseText = (TextView) bindings[11];
        this.minuteText = (TextView) bindings[12];
        this.keypadButton7 = (Button) bindings[22];
        this.keypadButton2 = (Button) bindings[17];
        this.downloadVoiceButton = (TextView) bindings[3];
        this.keypadButton5 = (Button) bindings[20];
        this.takeOutCheckBox = (CheckBox) bindings[6];
        this.downloadLabel = (TextView) bindings[4];
        this.numberInput = (TextView) bindings[14];
        this.showTimeText = (TextView) bindings[10];
        this.keypadButton4 = (Button) bindings[19];
        this.keypadButton11 = (Button) bindings[26];
        this.feedbackButton = (TextView) bindings[2];
        this.keypadButton12 = (Button) bindings[27];
        this.openVoiceCheckBox = (CheckBox) bindings[9];
        this.outGoingCheckBox = (CheckBox) bindings[7];
        this.keypadButton3 = (Button) bindings[18];
        this.takeTheirCheckBox = (CheckBox) bindings[8];
        this.eatInCheckBox = (CheckBox) bindings[5];
        this.confirmButton = (Button) bindings[15];
        this.keypadButton8 = (Button) bindings[23];
        this.keypadButton9 = (Button) bindings[24];
        this.deviceIdText = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full rebind. Nothing else sets a bit, so after executeBindings clears it,
            // hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // Only this binding's own flags are read; there are no child bindings.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted. Any other id returns false and leaves viewModel unchanged, and a
        // value of another type for id 1 throws ClassCastException.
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
    public static BasicSettingPortBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BasicSettingPortBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the caller places the returned root.
        return bind(inflater.inflate(R.layout.basic_setting_port_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static BasicSettingPortBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Comparing from the constant side turns a null tag into the RuntimeException below. A
        // view from basic_setting_fragment, tagged "layout/basic_setting_fragment_0", fails here
        // too.
        if (!"layout/basic_setting_port_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BasicSettingPortBinding(bindingComponent, view);
    }

    static {
        // Each slot here must match the index the constructor reads, e.g. btn_del → 27 →
        // keypadButton12 and textView2 → 13 → secondLabelText. keypadButton1 to 12 are btn_one to
        // btn_nine, btn_point, btn_zero and btn_del, in slots 16 to 27.
        BasicSettingPortBinding.sViewsWithIds.put(R.id.tv_devid, 1);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.ll_feedback, 2);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.ll_synvoice, 3);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.tv_saleType, 4);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.cb_eatin, 5);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.cb_takeout, 6);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.cb_outgoing, 7);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.cb_take_their, 8);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.cb_open_voice, 9);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.die_outtime, 10);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.tv_choose, 11);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.tv_minute, 12);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.textView2, 13);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.et_ip, 14);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_confirm, 15);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_one, 16);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_two, 17);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_three, 18);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_four, 19);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_five, 20);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_six, 21);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_seven, 22);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_eight, 23);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_nine, 24);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_point, 25);
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_zero, 26);
        // 27 is the last slot, one below the 28 passed to mapBindings.
        BasicSettingPortBinding.sViewsWithIds.put(R.id.btn_del, 27);
    }
}
