/*
 * Binds each style to a grid cell: its name, one of four icons picked by id, and a selected state
 * shown on both the detail area and the checkbox.
 */
package cn.com.pelribex.xiaomancall.ui.settingport.style;

import android.content.Context;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.StyleInfoBean;

import java.util.List;

public class StylePortAdapter extends BaseRecyclerAdapter<StyleInfoBean> {

    public StylePortAdapter(Context mContext, List<StyleInfoBean> data) {
        super(mContext, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_port_style_select;
    }

    @Override
    protected void convert(BaseViewHolder holder, StyleInfoBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // Ids 0 to 2 get their own icons; any other id, including a negative one, falls through to
        // the fourth icon.
        if (item.getId() == 0) {
            holder.setImageResource(R.id.iv, R.drawable.ic_style1);
        } else if (item.getId() == 1) {
            holder.setImageResource(R.id.iv, R.drawable.ic_style2);
        } else if (item.getId() == 2) {
            holder.setImageResource(R.id.iv, R.drawable.ic_style3);
        } else {
            holder.setImageResource(R.id.iv, R.drawable.ic_style4);
        }
        // Both views take their state from alreadySelected, so a single flag drives the highlight
        // and the checkbox together.
        holder.setSelected(R.id.rl_detail, item.isAlreadySelected());
        holder.setChecked(R.id.cb_kds, item.isAlreadySelected());
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so the stable ids the fragment turns on follow positions,
        // not items.
        return position;
    }
}
