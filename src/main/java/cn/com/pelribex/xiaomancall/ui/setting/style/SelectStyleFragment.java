/*
 * Shows the style choices from the view model in a four-column grid. Tapping a style marks it
 * selected, saves its style number (1 to 4) to AppSettings, clears the others in the LiveData's
 * list and redraws the grid.
 */
package cn.com.pelribex.xiaomancall.ui.setting.style;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;

import cn.com.pelribex.xiaomancall.base.BaseBindingFragment;
import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.base.adapter.OnItemClickListener;
import cn.com.pelribex.xiaomancall.bean.StyleInfoBean;
import cn.com.pelribex.xiaomancall.binding.SelectStyleFragmentBinding;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.ArrayList;

public class SelectStyleFragment extends BaseBindingFragment<SelectStyleFragmentBinding, SelectStyleViewModel> {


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
        //初始化适配器
        SelectStyleAdapter styleAdapter = new SelectStyleAdapter(activity, new ArrayList<>());
        styleAdapter.setHasStableIds(true);

        // loadStyles posts the list, and the observer below hands it to the adapter.
        viewModel.loadStyles();
        //订阅更新样式通知
        viewModel.styleLiveData.observe(this, styleInfos -> {
            styleAdapter.setData(styleInfos);
        });
        // Four columns, so the four styles fill one row.
        binding.styleRecycler.setLayoutManager(new GridLayoutManager(activity,4));
        binding.styleRecycler.setAdapter(styleAdapter);
        binding.styleRecycler.setItemAnimator(null);


        styleAdapter.setOnItemClickListener(new OnItemClickListener<StyleInfoBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, StyleInfoBean item, int position) {
                // Re-tapping the selected style changes nothing.
                if (item.isAlreadySelected()) {
                    return;
                }
                item.setAlreadySelected(!item.isAlreadySelected());
                // 保存的样式编号从1开始
                if (position == 0) {
                    // The position, not the item's id, picks the number: position 0 saves 1, and
                    // position 3 or any later one saves 4.
                    AppSettings.setCheckedStyle(1);
                }else if (position == 1){
                    AppSettings.setCheckedStyle(2);
                }else if (position == 2){
                    AppSettings.setCheckedStyle(3);
                }else {
                    AppSettings.setCheckedStyle(4);
                }
                // With the four distinct ids from loadStyles, only the tapped style stays selected
                // after this loop.
                for (StyleInfoBean style : viewModel.styleLiveData.getValue()) {
                    if (style.getId() != item.getId()) {
                        style.setAlreadySelected(false);
                    }
                }
                // The flags changed in place, so every cell is rebound.
                styleAdapter.notifyDataSetChanged();
            }
        });

    }

    protected SelectStyleFragmentBinding inflateBinding(LayoutInflater inflater) {
        return SelectStyleFragmentBinding.inflate(inflater);
    }


    protected SelectStyleViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(SelectStyleViewModel.class);
    }

}
