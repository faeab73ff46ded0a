/*
 * Shows the selectable styles in a two-column grid and lets the user pick one. The view model
 * loads the style list, and its LiveData pushes each list into the adapter. A click marks the item
 * selected and stores a number from 1 to 4 in AppSettings, based on the clicked position. It then
 * clears the flag on every other item in the LiveData list and redraws the grid.
 */
package cn.com.pelribex.xiaomancall.ui.settingport.style;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;

import cn.com.pelribex.xiaomancall.base.BaseBindingFragment;
import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.base.adapter.OnItemClickListener;
import cn.com.pelribex.xiaomancall.bean.StyleInfoBean;
import cn.com.pelribex.xiaomancall.binding.SelectStylePortFragmentBinding;
import cn.com.pelribex.xiaomancall.ui.setting.style.SelectStyleViewModel;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectStylePortFragment extends BaseBindingFragment<SelectStylePortFragmentBinding, SelectStyleViewModel> {

    protected SelectStylePortFragmentBinding inflateBinding(LayoutInflater inflater) {
        return SelectStylePortFragmentBinding.inflate(inflater);
    }

    protected SelectStyleViewModel obtainViewModel() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it lasts across
        // configuration changes but is not shared with other fragments.
        return ViewModelProviders.of(this).get(SelectStyleViewModel.class);
    }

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
        // The adapter starts with an empty list and gets its rows only from the LiveData observer
        // below.
        final StylePortAdapter adapter = new StylePortAdapter(activity, new ArrayList<StyleInfoBean>());

        // Stable ids come from StylePortAdapter.getItemId, which returns the row position.
        adapter.setHasStableIds(true);
        viewModel.loadStyles();
        viewModel.styleLiveData.observe(this, new Observer<List<StyleInfoBean>>() {
            @Override
            public void onChanged(@Nullable List<StyleInfoBean> items) {
                adapter.setData(items);
            }
        });

        binding.styleRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.styleRecycler.setAdapter(adapter);
        // With no item animator, the full refresh at the end of a click redraws rows without
        // change animations.
        binding.styleRecycler.setItemAnimator(null);

        adapter.setOnItemClickListener(new OnItemClickListener<StyleInfoBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, StyleInfoBean item, int position) {
                // Tapping the style that is already chosen returns at once, so a choice cannot be
                // cleared by tapping it again.
                if (item.isAlreadySelected()) {
                    return;
                } else {
                    // The flag is known to be false here, so this sets it to true.
                    item.setAlreadySelected(!item.isAlreadySelected());

                    // The first three cells store their position plus one; any later position
                    // stores 4, so position 5 stores 4.
                    if (position == 0) {
                        AppSettings.setCheckedStyle(1);
                    } else if (position == 1) {
                        AppSettings.setCheckedStyle(2);
                    } else if (position == 2) {
                        AppSettings.setCheckedStyle(3);
                    } else {
                        AppSettings.setCheckedStyle(4);
                    }
                }

                for (StyleInfoBean style : viewModel.styleLiveData.getValue()) {
                    // Items are matched by id rather than by reference, so with unique ids only
                    // the clicked item keeps its flag.
                    if (style.getId() != item.getId()) {
                        style.setAlreadySelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
