/*
 * Shows the KDS list loaded by the view model in a vertical list, lets the user pick one entry
 * while an "enable KDS" checkbox is on, and saves the choice to AppSettings. initViews starts the
 * load, and the observer stores the returned list in kdsInfoList and passes it to the adapter. The
 * item click handler and the checkbox listener both change alreadySelected on that same list in
 * place, then redraw. The saved KDS id is "-1" whenever nothing is chosen or KDS is disabled.
 * Picking an item only works while KDS is enabled.
 */
package cn.com.pelribex.xiaomancall.ui.setting.kds;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import cn.com.pelribex.xiaomancall.base.BaseBindingFragment;
import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.binding.SelectKdsFragmentBinding;
import cn.com.pelribex.xiaomancall.http.bean.response.KdsInfoBean;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectKdsFragment extends BaseBindingFragment<SelectKdsFragmentBinding, SelectKdsViewModel> {

    /**
     * The list the adapter was last given. It is null until the first response arrives, and both
     * handlers below edit its items in place.
     */
    private List<KdsInfoBean> kdsInfoList;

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
        // The result comes back through LiveData, so the observer registered below still receives
        // it even though the load starts first.
        viewModel.loadKdsInfo();

        //初始化适配器
        KdsAdapter kdsAdapter = new KdsAdapter(activity, new ArrayList<>());
        kdsAdapter.setHasStableIds(true);

        //订阅KDS信息更新
        viewModel.kdsInfoLiveData.observe(this, responseKdsInfo -> {
            kdsInfoList = responseKdsInfo.getKdsInfoList();
            kdsAdapter.setData(kdsInfoList);
        });
        binding.kdsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.kdsRecycler.setAdapter(kdsAdapter);
        // No item animator, so the full redraws from setData and notifyDataSetChanged run without
        // change animations.
        binding.kdsRecycler.setItemAnimator(null);


        kdsAdapter.setOnItemClickListener((holder, item, position) -> {
            if (!AppSettings.isEnableKds()) {
                showToast("请先启用KDS方案选择");
                return;
            }
            // Tapping the entry that is already selected does nothing, so the selection only
            // changes by picking another entry.
            if (item.isAlreadySelected()) {
                return;
            }
            item.setAlreadySelected(!item.isAlreadySelected());
            if (item.isAlreadySelected()) {
                AppSettings.setKdsId(item.getId().toString());
            }else {
                AppSettings.setKdsId("-1");
            }
            // Clears every other entry by comparing ids with equals. Example: ids 5 and 7 with 5
            // selected; tapping 7 sets 7 true, saves "7" and sets 5 false.
            for (KdsInfoBean kds : kdsInfoList) {
                if (!kds.getId().equals(item.getId())) {
                    kds.setAlreadySelected(false);
                }
            }
            kdsAdapter.setData(kdsInfoList);
        });
        setupEnableKdsCheckBox(kdsAdapter);

    }
    /**
     * The initial checked state is set before the listener is attached, so restoring it does not
     * fire the listener or reset the saved id.
     */
    private void setupEnableKdsCheckBox(KdsAdapter kdsAdapter) {
        if (AppSettings.isEnableKds()) {
            binding.enableKdsCheckBox.setChecked(true);
            // When KDS is disabled at start, the list keeps the layout's own background; the grey
            // is only set by the listener below.
            binding.kdsRecycler.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            binding.enableKdsCheckBox.setChecked(false);
        }
        binding.enableKdsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppSettings.setEnableKds(true);
                    binding.kdsRecycler.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Enabling selects the first entry and saves its id. Other entries need no
                    // clearing because disabling cleared them all.
                    if (kdsInfoList != null && kdsInfoList.size() >0) {
                        kdsInfoList.get(0).setAlreadySelected(true);
                        AppSettings.setKdsId(kdsInfoList.get(0).getId().toString());
                    }
                }else {
                    // Disabling clears the saved id to "-1" and every flag, and greys the list.
                    AppSettings.setEnableKds(false);
                    AppSettings.setKdsId("-1");
                    binding.kdsRecycler.setBackgroundColor(Color.parseColor("#eeeeee"));
                    if (kdsInfoList != null && kdsInfoList.size() >0) {
                        for (KdsInfoBean kdsInfo : kdsInfoList) {
                            kdsInfo.setAlreadySelected(false);
                        }
                    }
                }
                // The flags were changed in place, so the whole list is redrawn.
                kdsAdapter.notifyDataSetChanged();
            }
        });
    }

    protected SelectKdsFragmentBinding inflateBinding(LayoutInflater inflater) {
        return SelectKdsFragmentBinding.inflate(inflater);
    }


    protected SelectKdsViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(SelectKdsViewModel.class);
    }

}
