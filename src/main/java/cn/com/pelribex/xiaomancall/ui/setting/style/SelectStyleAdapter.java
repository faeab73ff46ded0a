/*
 * Binds each style entry to an item_style_select cell: its name, a preview image chosen by id, and
 * its selected state.
 */
package cn.com.pelribex.xiaomancall.ui.setting.style;

import android.content.Context;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.StyleInfoBean;

import java.util.List;

public class SelectStyleAdapter extends BaseRecyclerAdapter<StyleInfoBean> {

    public SelectStyleAdapter(Context context,
                              List<StyleInfoBean> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_style_select;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder holder,
                           final StyleInfoBean item) {
        holder.setText(R.id.tv_name,item.getName());
        // Ids 0, 1 and 2 get the first three images, and any other id, such as 3, gets the fourth.
        if (item.getId() == 0) {
            holder.setImageResource(R.id.iv,R.drawable.ic_style1);
        }else if (item.getId() == 1) {
            holder.setImageResource(R.id.iv,R.drawable.ic_style2);
        }else if (item.getId() == 2) {
            holder.setImageResource(R.id.iv,R.drawable.ic_style3);
        }else {
            holder.setImageResource(R.id.iv,R.drawable.ic_style4);
        }
        // The highlight and the checkbox both come from the same flag, so they always agree.
        holder.setSelected(R.id.rl_detail, item.isAlreadySelected());
        holder.setChecked(R.id.cb_kds, item.isAlreadySelected());
    }

}
