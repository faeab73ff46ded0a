/*
 * Lists the KDS entries loaded by the view model and lets the user choose one, storing the chosen
 * id in AppSettings, where "-1" means no choice. kdsList holds the latest list delivered by
 * kdsInfoLiveData, and both the item click handler and the enable checkbox change the selection
 * flags on its entries in place before refreshing the adapter. Items can only be chosen while the
 * stored enable flag is on.
 */
package cn.com.pelribex.xiaomancall.ui.settingport.kds;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import cn.com.pelribex.xiaomancall.base.BaseBindingFragment;
import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.binding.SelectKdsPortFragmentBinding;
import cn.com.pelribex.xiaomancall.http.bean.response.KdsInfoBean;
import cn.com.pelribex.xiaomancall.ui.setting.kds.KdsAdapter;
import cn.com.pelribex.xiaomancall.ui.setting.kds.SelectKdsViewModel;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectKdsPortFragment extends BaseBindingFragment<SelectKdsPortFragmentBinding, SelectKdsViewModel> {

    /**
     * Stays null until the first LiveData delivery, which is why the checkbox handler checks it
     * before use.
     */
    private List<KdsInfoBean> kdsList;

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

        // Requesting the load before observing is fine, because LiveData delivers its latest value
        // once the observer becomes active.
        viewModel.loadKdsInfo();
        KdsAdapter adapter = new KdsAdapter(activity, new ArrayList<>());
        adapter.setHasStableIds(true);
        viewModel.kdsInfoLiveData.observe(this, (response -> {
            kdsList = response.getKdsInfoList();
            adapter.setData(kdsList);
        }));
        binding.kdsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.kdsRecycler.setAdapter(adapter);
        binding.kdsRecycler.setItemAnimator(null);
        adapter.setOnItemClickListener((holder, kdsInfoBean, position) -> {
            if(!AppSettings.isEnableKds()){
                showToast("请先启用KDS方案选择");
                return;
            }
            // Clicking the entry that is already chosen returns early, so a choice cannot be
            // cleared by clicking it again.
            if (kdsInfoBean.isAlreadySelected()) {
                return;
            }
            // After the guard above, this always turns the flag from false to true.
            kdsInfoBean.setAlreadySelected(!kdsInfoBean.isAlreadySelected());
            if(kdsInfoBean.isAlreadySelected()){
                AppSettings.setKdsId(kdsInfoBean.getId().toString());
            }else{
                AppSettings.setKdsId("-1");
            }
            // Entries are compared by id, so choosing id 3 from ids 1, 2, 3 clears the flags on 1
            // and 2 and leaves only 3 marked.
            for (KdsInfoBean kds : kdsList) {
                if (!kds.getId().equals(kdsInfoBean.getId())) {
                    kds.setAlreadySelected(false);
                }
            }
            // The same list is passed back in so the adapter redraws the changed flags.
            adapter.setData(kdsList);
        });
        setupEnableKdsCheckBox(adapter);
    }

    private void setupEnableKdsCheckBox(KdsAdapter adapter) {
        // The initial state is set before the listener is attached, so it writes nothing to
        // AppSettings.
        if(AppSettings.isEnableKds()){
            binding.enableKdsCheckBox.setChecked(true);
            binding.kdsRecycler.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            binding.enableKdsCheckBox.setChecked(false);
        }
        binding.enableKdsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if(isCheck){
                    AppSettings.setEnableKds(true);
                    binding.kdsRecycler.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Enabling marks the first entry and stores its id as the default, but if the
                    // list has not arrived yet, no id is stored until the user taps an entry.
                    if(kdsList != null && kdsList.size() > 0){
                        kdsList.get(0).setAlreadySelected(true);
                        AppSettings.setKdsId(kdsList.get(0).getId().toString());
                    }
                }else{
                    // Disabling resets the stored id to "-1" and clears every flag, so no stale
                    // choice remains once the feature is turned back on.
                    AppSettings.setEnableKds(false);
                    AppSettings.setKdsId("-1");
                    binding.kdsRecycler.setBackgroundColor(Color.parseColor("#eeeeee"));
                    if(kdsList != null && kdsList.size() > 0){
                        for (KdsInfoBean kdsInfoBean : kdsList) {
                            kdsInfoBean.setAlreadySelected(false);
                        }
                    }
                }
                // The whole list is refreshed because any number of flags may have changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected SelectKdsPortFragmentBinding inflateBinding(LayoutInflater inflater) {
        return SelectKdsPortFragmentBinding.inflate(inflater);
    }

    /**
     * createViewModel calls this hook, and scoping it to this fragment gives the fragment its own
     * view model instance.
     */
    protected SelectKdsViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(SelectKdsViewModel.class);
    }
}
