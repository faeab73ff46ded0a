/*
 * Settings dialog that shows one child fragment at a time in its frame, switched by a radio-group
 * tab bar. Three things close it: the close button, the back key, or a true posted on the shared
 * "close" bus. Each of them calls the optional OnCloseListener first and then dismisses. The bus
 * is how a child closes the dialog: BasicSettingFragment posts true on it after a successful
 * connect. The style and KDS tabs are made visible only when the saved protocol version is new
 * enough.
 */
package cn.com.pelribex.xiaomancall.ui.setting;

import android.arch.lifecycle.Observer;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.BaseDialogFragment;
import cn.com.pelribex.xiaomancall.binding.DialogSettingBinding;
import cn.com.pelribex.xiaomancall.ui.setting.basic.BasicSettingFragment;
import cn.com.pelribex.xiaomancall.ui.setting.kds.SelectKdsFragment;
import cn.com.pelribex.xiaomancall.ui.setting.style.SelectStyleFragment;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.VersionUtils;
import com.evtator.LiveDataBus;

/**
 * 设置
 */

public class SettingDialog extends BaseDialogFragment<DialogSettingBinding> {
    /**
     * Optional; every close path checks it for null before calling it.
     */
    private OnCloseListener listener;

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        // Delegates to inflateBinding, so the binding type is fixed in one place.
        return inflateBinding(inflater);
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * No arguments are passed; setListener must be called separately, before any close happens,
     * for the callback to run.
     */
    public static SettingDialog newInstance() {
        return new SettingDialog();
    }

    @Override
    protected void initViews() {
        // Observed with the dialog as lifecycle owner, so updates stop reaching it once it is
        // destroyed.
        LiveDataBus.Companion.getInstance().busFor("close", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isClose) {
                if (isClose) {
                    if (listener != null) {
                        listener.onClose();
                    }
                    dismiss();
                    // Resets "close" after a close, so that a later observer does not receive the
                    // stale true. A false is not answered, or each reset would post the next.
                    LiveDataBus.Companion.getInstance().busFor("close", Boolean.class).postValue(false);
                }
            }
        });
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
        // Only the back key closes the dialog; returning false below leaves every key unconsumed,
        // so the dialog's default key handling still sees it.
        getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
            return false;
        });
        setupTabs();
    }

    private void setupTabs() {
        // The first tab is checked before the change listener is attached, so this check does not
        // fire it, and the basic fragment is committed once, directly below.
        binding.rgTabs.check(R.id.rb_base_setting);
        BasicSettingFragment fragment = new BasicSettingFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.ft_group, fragment, "BasicSettingFragment").commit();

        // Versions are compared part by part. The style tab also stays hidden in custom mode.
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.2") >= 0 && !AppSettings.isCustomMode()) {
            binding.rbSelectStyle.setVisibility(View.VISIBLE);
        }
        // Unlike the style tab, the KDS tab depends only on the protocol version.
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.3") >= 0) {
            binding.rbSelectKds.setVisibility(View.VISIBLE);
        }
        // Each tab change builds a fresh fragment and replaces the frame's content, so a tab's
        // state is not kept when switching away and back.
        binding.rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id with no case leaves the current fragment in place.
                switch (checkedId) {
                    case R.id.rb_base_setting:
                        BasicSettingFragment fragment = new BasicSettingFragment();
                        getChildFragmentManager().beginTransaction().replace(R.id.ft_group, fragment, "BasicSettingFragment").commit();
                        break;
                    case R.id.rb_select_kds:
                        SelectKdsFragment selectKdsFragment = new SelectKdsFragment();
                        getChildFragmentManager().beginTransaction().replace(R.id.ft_group, selectKdsFragment, "SelectKdsFragment").commit();
                        break;
                    case R.id.rb_select_style:
                        SelectStyleFragment selectStyleFragment = new SelectStyleFragment();
                        getChildFragmentManager().beginTransaction().replace(R.id.ft_group, selectStyleFragment, "SelectStyleFragment").commit();
                        break;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates without a parent view group.
     */
    protected DialogSettingBinding inflateBinding(LayoutInflater inflater) {
        return DialogSettingBinding.inflate(inflater);
    }
}
