/*
 * Builds a settings screen where an on-screen keypad edits an address field that the confirm
 * button passes to the view model's connect, while checkboxes and a number chooser write to
 * AppSettings as soon as they change. initViews loads each stored value into its view before
 * attaching that view's listener, so setting the starting state does not write anything back. The
 * voice download button builds a list of file names and hands it to a download dialog, and both of
 * the dialog's callbacks reload VoiceManager's sounds. A true value on the view model's close
 * event is forwarded to the "close" channel of LiveDataBus. The stored protocol version decides
 * which filter checkboxes and download controls appear.
 */
package cn.com.pelribex.xiaomancall.ui.settingport.basic;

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
import cn.com.pelribex.xiaomancall.binding.BasicSettingPortBinding;
import cn.com.pelribex.xiaomancall.ui.down.DownLoadDialog;
import cn.com.pelribex.xiaomancall.ui.down.DownloadCallback;
import cn.com.pelribex.xiaomancall.ui.setting.basic.BasicSettingViewModel;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.VersionUtils;
import cn.com.pelribex.xiaomancall.view.NumberChoosePortDialog;
import cn.com.pelribex.xiaomancall.voice.VoiceManager;

import java.io.File;
import java.util.ArrayList;
import com.evtator.LiveDataBus;

public class BasicSettingPortFragment extends BaseBindingFragment<BasicSettingPortBinding, BasicSettingViewModel> implements View.OnClickListener {

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    @Override
    protected void initViews() {
        // The address field starts from the stored IP, so confirming without typing reconnects to
        // the same address.
        binding.numberInput.setText(AppSettings.getIp());
        binding.deviceIdText.setText("设备ID：" + AppSettings.getDevId());

        setupKeypadListeners();
        binding.confirmButton.requestFocus();
        // The field's text is passed exactly as typed, with no checking here.
        binding.confirmButton.setOnClickListener(view -> viewModel.connect(binding.numberInput.getText().toString()));

        binding.feedbackButton.setOnClickListener(view -> {
            viewModel.uploadFeedback();
        });

        binding.downloadVoiceButton.setOnClickListener(view -> {
            ArrayList<String> voiceLists = new ArrayList<>();
            // These sixteen names are always requested, and the flavor and voice checks below may
            // add more.
            String voice[] = {"0.mp3", "1.mp3", "2.mp3", "3.mp3", "4.mp3", "5.mp3", "6.mp3", "7.mp3", "8.mp3", "9.mp3", "hao.mp3",
                    "qingqucan.mp3", "W.mp3", "M.mp3", "Z.mp3", "T.mp3"};
            // Without a stored voice file URL nothing can be downloaded, so the button stops here
            // before building the list and asks the user to run the connection test first.
            if (TextUtils.isEmpty(AppSettings.getVoiceFileUrl())) {
                showToast("当前声音文件路径为空，请先进行连接测试！！");
                return;
            }

            for (int i = 0; i < voice.length; i++) {
                voiceLists.add(voice[i]);
            }

            // Flavor and voice settings extend the list: a build whose flavor is not "xiaoman"
            // with voice turned on requests 16 + 1 + 2 = 19 files.
            if (!"xiaoman".equals(BuildConfig.FLAVOR)) {
                voiceLists.add("qing.mp3");
            }

            // The open-voice setting is read when the button is clicked, so a change made with the
            // switch below affects the next download.
            if (AppSettings.isOpenVoice()) {
                voiceLists.add("shi.mp3");
                voiceLists.add("bai.mp3");
            }

            // The dialog gets only the file name list, and its first argument is null.
            DownLoadDialog downloadDialog = DownLoadDialog.newInstance(null,voiceLists);
            // Success and failure both reload the VoiceManager's sounds, so the new files are
            // played either way.
            downloadDialog.setCallback(new DownloadCallback(){
                @Override
                public void onSuccess(File file) {
                    showToast("同步成功");
                    VoiceManager.getInstance().reloadSounds();
                }

                @Override
                public void onFailure(String message) {
                    showToastWithActivity("同步失败: " + message);
                    VoiceManager.getInstance().reloadSounds();
                }
            });
            downloadDialog.show(getFragmentManager(), "DownLoadDialog");
        });

        // Only a true value is posted to the bus, and a false value is ignored.
        viewModel.closeEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                postCloseEvent((Boolean) o);
            }

            public void postCloseEvent(Boolean isClose) {
                if (isClose){
                    LiveDataBus.Companion.getInstance().busFor("close",Boolean.class).postValue(true);
                }
            }
        });

        // The filter checkboxes stay hidden below 1.1.3.1. The versions are compared part by part.
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.1") >= 0) {
            // The download button and its label use the same version check as the filters, so on
            // an older protocol no voice sync can be started from this screen.
            binding.downloadVoiceButton.setVisibility(View.VISIBLE);
            binding.downloadLabel.setVisibility(View.VISIBLE);
            binding.eatInCheckBox.setVisibility(View.VISIBLE);
            binding.takeOutCheckBox.setVisibility(View.VISIBLE);
            binding.outGoingCheckBox.setVisibility(View.VISIBLE);
            // 堂食
            binding.eatInCheckBox.setChecked(AppSettings.getEatIn());
            binding.eatInCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    AppSettings.setEatIn(isCheck);
                }
            });

            // 外带
            binding.takeOutCheckBox.setChecked(AppSettings.getTakeOut());
            binding.takeOutCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    AppSettings.setTakeOut(isCheck);
                }
            });

            // 外卖
            binding.outGoingCheckBox.setChecked(AppSettings.getOutGoing());
            binding.outGoingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    AppSettings.setOutGoing(isCheck);
                }
            });
        }

        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.2") >= 0) {
            binding.takeTheirCheckBox.setVisibility(View.VISIBLE);
            binding.takeTheirCheckBox.setChecked(AppSettings.getTakeTheir());
            binding.takeTheirCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    AppSettings.setTakeTheir(isCheck);
                }
            });
        }

        setupOpenVoiceSwitch();
        setupShowTimeChooser();
    }

    private void setupShowTimeChooser() {
        // Prefixing an empty string turns the stored int into text.
        binding.showTimeText.setText("" + AppSettings.getShowTime());
        binding.showTimeText.setOnClickListener(view -> {
            NumberChoosePortDialog dialog = NumberChoosePortDialog.newInstance();
            dialog.show(getFragmentManager(), "NumberChoosePortDialog");
            // Zero is ignored, so the stored time and the displayed text both stay unchanged.
            dialog.setListener(showTime -> {
                if (showTime != 0) {
                    AppSettings.setShowTime(showTime);
                    binding.showTimeText.setText(String.valueOf(showTime));
                }
            });
        });
    }

    private void setupOpenVoiceSwitch() {
        // Unlike the filters, this switch is shown whatever the protocol version is.
        binding.openVoiceCheckBox.setVisibility(View.VISIBLE);
        binding.openVoiceCheckBox.setChecked(AppSettings.isOpenVoice());
        binding.openVoiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setOpenVoice(isChecked);
            }
        });
    }

    /**
     * All twelve keypad buttons share this fragment as their click listener, and onClick tells
     * them apart by view id.
     */
    private void setupKeypadListeners() {
        binding.keypadButton1.setOnClickListener(this);
        binding.keypadButton2.setOnClickListener(this);
        binding.keypadButton3.setOnClickListener(this);
        binding.keypadButton4.setOnClickListener(this);
        binding.keypadButton5.setOnClickListener(this);
        binding.keypadButton6.setOnClickListener(this);
        binding.keypadButton7.setOnClickListener(this);
        binding.keypadButton8.setOnClickListener(this);
        binding.keypadButton9.setOnClickListener(this);
        binding.keypadButton10.setOnClickListener(this);
        binding.keypadButton11.setOnClickListener(this);
        binding.keypadButton12.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cases match the layout ids, not the binding field names, and a click whose id has no
        // case changes nothing.
        switch (view.getId()) {
            case R.id.btn_seven:
                binding.numberInput.append("7");
                break;

            case R.id.btn_eight:
                binding.numberInput.append("8");
                break;

            case R.id.btn_nine:
                binding.numberInput.append("9");
                break;

            case R.id.btn_four:
                binding.numberInput.append("4");
                break;

            case R.id.btn_five:
                binding.numberInput.append("5");
                break;

            case R.id.btn_six:
                binding.numberInput.append("6");
                break;

            case R.id.btn_one:
                binding.numberInput.append("1");
                break;

            case R.id.btn_two:
                binding.numberInput.append("2");
                break;

            case R.id.btn_three:
                binding.numberInput.append("3");
                break;

            case R.id.btn_point:
                binding.numberInput.append(".");
                break;

            case R.id.btn_zero:
                binding.numberInput.append("0");
                break;

            case R.id.btn_del:
                String str = binding.numberInput.getText().toString();
                // The empty check avoids calling subSequence(0, -1) on an empty field, for example
                // "192.1" becomes "192." while "" stays "".
                binding.numberInput.setText(TextUtils.isEmpty(str) ? "" : str.subSequence(0, str.length() - 1));
                break;
        }
    }

    /**
     * createBinding calls this hook to inflate the layout.
     */
    protected BasicSettingPortBinding inflateBinding(LayoutInflater inflater) {
        return BasicSettingPortBinding.inflate(inflater);
    }

    protected BasicSettingViewModel obtainViewModel() {
        // Scoping the provider to this fragment gives the fragment its own view model instance.
        return ViewModelProviders.of(this).get(BasicSettingViewModel.class);
    }
}
