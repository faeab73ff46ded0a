/*
 * Portrait settings dialog that shows one child fragment at a time in ft_group, chosen by a tab
 * radio group. It closes on the close button, the back key, or a true value on the "close" bus.
 * Each of these calls the optional callback first and then dismisses. The KDS tab and the style
 * tab only appear when the saved protocol version is high enough.
 */
package cn.com.pelribex.xiaomancall.ui.settingport;

import android.arch.lifecycle.Observer;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.BaseDialogFragment;
import cn.com.pelribex.xiaomancall.binding.DialogSettingPortBinding;
import cn.com.pelribex.xiaomancall.ui.setting.OnCloseListener;
import cn.com.pelribex.xiaomancall.ui.settingport.basic.BasicSettingPortFragment;
import cn.com.pelribex.xiaomancall.ui.settingport.kds.SelectKdsPortFragment;
import cn.com.pelribex.xiaomancall.ui.settingport.style.SelectStylePortFragment;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.VersionUtils;
import com.evtator.LiveDataBus;

public class SettingDialogPort extends BaseDialogFragment<DialogSettingPortBinding> {

    /**
     * May be null; every close path checks it before calling it.
     */
    private OnCloseListener callback;

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    public void setCallback(OnCloseListener callback) {
        this.callback = callback;
    }

    public static SettingDialogPort newInstance() {
        return new SettingDialogPort();
    }

    @Override
    protected void initViews() {
        // The bus observer is tied to this dialog's lifecycle, so it stops once the dialog is
        // gone.
        LiveDataBus.Companion.getInstance().busFor("close", Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object b) {
                handleClose((Boolean) b);
            }

            public void handleClose(Boolean b) {
                if (b) {
                    if (callback != null) {
                        callback.onClose();
                    }
                    dismiss();
                    // Resetting the bus to false after a close means the stored value is not left
                    // as a pending close for later observers. A false is not answered, or each
                    // reset would post the next.
                    LiveDataBus.Companion.getInstance().busFor("close", Boolean.class).postValue(false);
                }
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
                dismiss();
            }
        });
        // Back closes the dialog the same way the close button does. Returning false leaves the
        // key event unconsumed.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (callback != null) {
                    callback.onClose();
                }
                dismiss();
            }
            return false;
        });
        setupChildFragments();
    }

    private void setupChildFragments() {
        // The base tab is checked before the tab listener is attached, so the base fragment is
        // added only once, by the transaction below.
        binding.tabGroup.check(R.id.rb_base_setting);
        BasicSettingPortFragment basicSettingFragment = new BasicSettingPortFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ft_group, basicSettingFragment, "BasicSettingPortFragment")
                .commit();
        // Versions are compared part by part. The KDS tab also stays hidden on custom editions.
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.2") >= 0 && !AppSettings.isCustomMode()) {
            binding.selectKdsRadio.setVisibility(View.VISIBLE);
        }
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.3") >= 0) {
            binding.selectStyleRadio.setVisibility(View.VISIBLE);
        }
        binding.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch builds a new fragment and replaces the container's content, so a tab
                // does not keep its state between visits. Any other id does nothing.
                switch (checkedId) {
                    case R.id.rb_base_setting:
                        BasicSettingPortFragment basicSettingFragment = new BasicSettingPortFragment();
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.ft_group, basicSettingFragment, "BasicSettingPortFragment").commit();
                        break;
                    case R.id.rb_select_kds:
                        SelectKdsPortFragment selectKdsFragment = new SelectKdsPortFragment();
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.ft_group, selectKdsFragment, "SelectKdsPortFragment").commit();
                        break;
                    case R.id.rb_select_style:
                        SelectStylePortFragment selectStyleFragment = new SelectStylePortFragment();
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.ft_group, selectStyleFragment, "SelectStylePortFragment").commit();
                        break;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates this dialog's layout binding.
     */
    protected DialogSettingPortBinding inflateBinding(LayoutInflater inflater) {
        return DialogSettingPortBinding.inflate(inflater);
    }
}
