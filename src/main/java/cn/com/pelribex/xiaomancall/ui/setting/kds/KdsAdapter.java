/*
 * Binds KDS entries to rows of R.layout.item_kds through BaseRecyclerAdapter, which calls
 * getLayoutId for the row view and convert once per bound item.
 */
package cn.com.pelribex.xiaomancall.ui.setting.kds;

import android.content.Context;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.http.bean.response.KdsInfoBean;

import java.util.List;

/**
 * One row per KDS: code, name and the selected state.
 */
public class KdsAdapter extends BaseRecyclerAdapter<KdsInfoBean> {

    public KdsAdapter(Context context, List<KdsInfoBean> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_kds;
    }

    /**
     * The position is the stable id; the server list keeps its order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder holder, KdsInfoBean item) {
        // Code and name are written on every bind, so a reused row never keeps text from its
        // previous item.
        holder.setText(R.id.tv_code, item.getCode());
        holder.setText(R.id.tv_name, item.getName());
        // The background and the checkbox both follow the selection flag.
        holder.setSelected(R.id.rl_detail, item.isAlreadySelected());
        holder.setChecked(R.id.cb_kds, item.isAlreadySelected());
    }
}
