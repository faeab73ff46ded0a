/*
 * Basic settings page inside the settings dialog. The server IP is typed on an on-screen keypad,
 * saved settings are read from AppSettings into the views, and every checkbox or number change is
 * written straight back. Connect and log upload are handed to BasicSettingViewModel. A successful
 * connect comes back through closeEvent, which this fragment relays as true on the shared "close"
 * bus to dismiss the dialog. The voice sync button downloads a list of sound files and then
 * reloads the voice sounds. Which options appear depends on the saved protocol version, so they
 * reflect the last successful connect.
 */
package cn.com.pelribex.xiaomancall.ui.setting.basic;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import cn.com.pelribex.xiaomancall.BuildConfig;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.BaseBindingFragment;
import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.binding.BasicSettingBinding;
import cn.com.pelribex.xiaomancall.ui.down.DownLoadDialog;
import cn.com.pelribex.xiaomancall.ui.down.DownloadCallback;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.VersionUtils;
import cn.com.pelribex.xiaomancall.view.NumberChooseDialog;
import cn.com.pelribex.xiaomancall.voice.VoiceManager;

import java.io.File;
import java.util.ArrayList;
import com.evtator.LiveDataBus;

public class BasicSettingFragment extends BaseBindingFragment  implements View.OnClickListener {
    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        // Delegates to inflateBinding; initViews and onClick cast the stored binding back to
        // BasicSettingBinding.
        return inflateBinding(inflater);
    }

    @Override
    protected BaseViewModel createViewModel() {
        // Delegates to obtainViewModel; the click handlers cast the stored view model back to
        // BasicSettingViewModel.
        return obtainViewModel();
    }

    @Override
    protected void initViews() {
        ((BasicSettingBinding) binding).etIp.setText(AppSettings.getIp());
        ((BasicSettingBinding) binding).tvDevId.setText("设备ID：" + AppSettings.getDevId());
        // The keypad is the only input path wired for the IP field; focus is then moved to the
        // connect button.
        setupKeypad();
        ((BasicSettingBinding) binding).btnConnect.requestFocus();
        ((BasicSettingBinding) binding).btnConnect.setOnClickListener(view -> ((BasicSettingViewModel) viewModel).connect(((BasicSettingBinding) binding).etIp.getText().toString()));
        ((BasicSettingBinding) binding).btnUploadLog.setOnClickListener(view -> ((BasicSettingViewModel) viewModel).uploadFeedback());
        ((BasicSettingBinding) binding).btnSyncVoice.setOnClickListener(view -> {
            // Built on each click, so voice and flavor settings changed since the page opened are
            // taken into account.
            ArrayList<String> fileList = new ArrayList<>();
            // The order here is the order in which the names enter the download list.
            String[] files = {"0.mp3", "1.mp3", "2.mp3", "3.mp3", "4.mp3",
                    "5.mp3", "6.mp3", "7.mp3", "8.mp3", "9.mp3",
                    "hao.mp3", "qingqucan.mp3", "W.mp3", "M.mp3", "Z.mp3", "T.mp3",
            };
            // Checked before the list is built: with no sound URL saved, nothing is downloaded and
            // the user is asked to run a connect test first.
            if (TextUtils.isEmpty(AppSettings.getVoiceFileUrl())) {
                showToast("当前声音文件路径为空，请先进行连接测试！！");
                return;
            }
            // Copies the fixed names in order; the optional names are appended after them.
            for (int i = 0; i < files.length; i++) {
                fileList.add(files[i]);
            }
            // The normal flavor always adds qing.mp3. With the 16 fixed files that makes 17, or 19
            // when voice is on.
            if (!"xiaoman".equals(BuildConfig.FLAVOR)) {
                fileList.add("qing.mp3");
            }
            // In the xiaoman flavor there is no qing.mp3, so the list holds 16 files, or 18 with
            // voice on.
            if (AppSettings.isOpenVoice()) {
                fileList.add("shi.mp3");
                fileList.add("bai.mp3");
            }
            DownLoadDialog downloadDialog = DownLoadDialog.newInstance(null, fileList);
            downloadDialog.setCallback(new DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    showToast("同步成功");
                    // The voice sounds are reloaded on both success and failure.
                    VoiceManager.getInstance().reloadSounds();
                }

                @Override
                public void onFailure(String message) {
                    showToastWithActivity("同步失败: " + message);
                    VoiceManager.getInstance().reloadSounds();
                }
            });
            // getFragmentManager returns the manager this fragment was added to, here
            // SettingDialog's child manager.
            downloadDialog.show(getFragmentManager(), "DownLoadDialog");
        });
        ((BasicSettingViewModel) viewModel).closeEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isClose) {
                // Only true is relayed; SettingDialog's observer of "close" then calls its
                // listener and dismisses.
                if (isClose) {
                    LiveDataBus.Companion.getInstance().busFor("close", Boolean.class).postValue(true);
                }
            }
        });
        // Each checkbox gets its saved value before its listener is attached, so setChecked here
        // does not write the same value back.
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.1") >= 0) {
            ((BasicSettingBinding) binding).btnSyncVoice.setVisibility(View.VISIBLE);
            ((BasicSettingBinding) binding).layoutExtraOptions.setVisibility(View.VISIBLE);
            ((BasicSettingBinding) binding).cbEatIn.setVisibility(View.VISIBLE);
            ((BasicSettingBinding) binding).cbTakeOut.setVisibility(View.VISIBLE);
            ((BasicSettingBinding) binding).cbOutGoing.setVisibility(View.VISIBLE);
            ((BasicSettingBinding) binding).cbEatIn.setChecked(AppSettings.getEatIn());
            ((BasicSettingBinding) binding).cbEatIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Saved on every toggle; there is no separate save step.
                    AppSettings.setEatIn(isChecked);
                }
            });
            ((BasicSettingBinding) binding).cbTakeOut.setChecked(AppSettings.getTakeOut());
            ((BasicSettingBinding) binding).cbTakeOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    AppSettings.setTakeOut(isChecked);
                }
            });
            ((BasicSettingBinding) binding).cbOutGoing.setChecked(AppSettings.getOutGoing());
            ((BasicSettingBinding) binding).cbOutGoing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    AppSettings.setOutGoing(isChecked);
                }
            });
        }
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.2") >= 0) {
            ((BasicSettingBinding) binding).cbTakeTheir.setVisibility(View.VISIBLE);
            ((BasicSettingBinding) binding).cbTakeTheir.setChecked(AppSettings.getTakeTheir());
            ((BasicSettingBinding) binding).cbTakeTheir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    AppSettings.setTakeTheir(isChecked);
                }
            });
        }
        // Both run for every protocol version.
        setupOptionSwitch();
        setupNumberChooser();
    }

    /**
     * Shows the saved display time and lets a tap replace it through NumberChooseDialog.
     */
    private void setupNumberChooser() {
        ((BasicSettingBinding) binding).tvShowTime.setText("" + AppSettings.getShowTime());
        ((BasicSettingBinding) binding).tvShowTime.setOnClickListener(view -> {
            // A new dialog is created on every tap.
            NumberChooseDialog numberChooseDialog = NumberChooseDialog.newInstance();
            numberChooseDialog.show(getFragmentManager(), "NumberChooseDialog");
            numberChooseDialog.setListener(number -> {
                // Zero is ignored, leaving both the saved time and the label unchanged.
                if (number != 0) {
                    AppSettings.setShowTime(number);
                    ((BasicSettingBinding) binding).tvShowTime.setText(String.valueOf(number));
                }
            });
        });
    }

    /**
     * The voice option is shown whatever the protocol version; its saved value also decides
     * whether the sync list gets shi.mp3 and bai.mp3.
     */
    private void setupOptionSwitch() {
        ((BasicSettingBinding) binding).cbOpenVoice.setVisibility(View.VISIBLE);
        ((BasicSettingBinding) binding).cbOpenVoice.setChecked(AppSettings.isOpenVoice());
        ((BasicSettingBinding) binding).cbOpenVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.setOpenVoice(isChecked);
            }
        });
    }

    /**
     * All twelve keypad buttons share onClick below, which tells them apart by view id.
     */
    private void setupKeypad() {
        ((BasicSettingBinding) binding).btnOne.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnTwo.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnThree.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnFour.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnFive.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnSix.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnSeven.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnEight.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnNine.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnZero.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnPoint.setOnClickListener(this);
        ((BasicSettingBinding) binding).btnDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Digits and the point are appended with no format check; the text is validated only when
        // connect passes it to IpValidator.
        switch (view.getId()) {
            case R.id.btn_one:
                ((BasicSettingBinding) binding).etIp.append("1");
                break;
            case R.id.btn_two:
                ((BasicSettingBinding) binding).etIp.append("2");
                break;
            case R.id.btn_three:
                ((BasicSettingBinding) binding).etIp.append("3");
                break;
            case R.id.btn_four:
                ((BasicSettingBinding) binding).etIp.append("4");

                break;
            case R.id.btn_five:
                ((BasicSettingBinding) binding).etIp.append("5");
                break;
            case R.id.btn_six:
                ((BasicSettingBinding) binding).etIp.append("6");

                break;
            case R.id.btn_seven:
                ((BasicSettingBinding) binding).etIp.append("7");
                break;
            case R.id.btn_eight:
                ((BasicSettingBinding) binding).etIp.append("8");
                break;
            case R.id.btn_nine:
                ((BasicSettingBinding) binding).etIp.append("9");
                break;
            case R.id.btn_point:
                ((BasicSettingBinding) binding).etIp.append(".");
                break;
            case R.id.btn_zero:
                ((BasicSettingBinding) binding).etIp.append("0");
                break;
            case R.id.btn_del:
                // Removes the last character, so "192.168." becomes "192.168"; empty text stays
                // empty instead of reaching subSequence(0, -1).
                String str = ((BasicSettingBinding) binding).etIp.getText().toString();
                CharSequence address = TextUtils.isEmpty(str) ? "" : str.subSequence(0, str.length() - 1);
                ((BasicSettingBinding) binding).etIp.setText(address);
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }

    /**
     * Inflates without a parent view group.
     */
    protected BasicSettingBinding inflateBinding(LayoutInflater inflater) {
        return BasicSettingBinding.inflate(inflater);
    }

    /**
     * Scoped to this fragment through ViewModelProviders.
     */
    protected BasicSettingViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(BasicSettingViewModel.class);
    }
}
