/*
 * Fills one order row in another list style. convert strips a leading source prefix from the order
 * code and shows the rest as it is, with no flag and no case change. It then shows a source box
 * with a label and icon taken from the item's deFrom code and deFromName. When deFromName is
 * empty, fillDeFromName writes the stripped prefix back into the ItemBean itself, so the item in
 * the data list changes and later binds of it find the name already set.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.ItemBean;

import java.util.List;

public class NewStyleCalledAdapter extends BaseRecyclerAdapter<ItemBean> {
    private final Typeface typeface;

    public NewStyleCalledAdapter(Context context, List<ItemBean> datas, Typeface typeface) {
        super(context, datas);
        this.typeface = typeface;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_newstyle_called;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean itemBean) {
        String name = itemBean.getOrderCode();
        if (name == null) {
            // A null code leaves the row unbound but for its texts, which a reused row empties.
            holder.setText(R.id.tv_name, "").setText(R.id.tv_defrom, "");
            return;
        }

        // 去掉订单号前的来源前缀，并在来源名为空时用前缀补上
        if (itemBean.getOrderCode().startsWith("微信")) {
            // Each branch removes every occurrence of its prefix from the displayed text only. The
            // item's order code is left as it was, so every startsWith test sees the full code.
            name=name.replace("微信", "");
            fillDeFromName(itemBean, "微信");
        } else if (itemBean.getOrderCode().startsWith("百度")) {
            name=name.replace("百度", "");
            fillDeFromName(itemBean, "百度");
        } else if (itemBean.getOrderCode().startsWith("餐道")) {
            name=name.replace("餐道", "");
            fillDeFromName(itemBean, "餐道");
        } else if (itemBean.getOrderCode().startsWith("美团")) {
            name=name.replace("美团", "");
            fillDeFromName(itemBean, "美团");
        } else if (itemBean.getOrderCode().startsWith("饿了么")) {
            name=name.replace("饿了么", "");
            fillDeFromName(itemBean, "饿了么");
        } else if (itemBean.getOrderCode().startsWith("有赞")) {
            name=name.replace("有赞", "");
            fillDeFromName(itemBean, "有赞");
        } else if (itemBean.getOrderCode().startsWith("饿百")) {
            name=name.replace("饿百", "");
            fillDeFromName(itemBean, "饿百");
        }else if (itemBean.getOrderCode().startsWith("电话")) {
            name=name.replace("电话", "");
            fillDeFromName(itemBean, "电话");
        }else if (itemBean.getOrderCode().startsWith("自提")) {
            name=name.replace("自提", "");
            fillDeFromName(itemBean, "自提");
        }

        holder.setText(R.id.tv_name, name);

        // 根据来源显示对应图标
        holder.setVisibility(R.id.rl_defrom,((itemBean.getDeFrom() != 0) && (!TextUtils.isEmpty(itemBean.getDeFromName())))  ? View.VISIBLE : View.GONE);
        // Since fillDeFromName has run above, any prefixed code with a nonzero deFrom gets a
        // visible box. For example, code "百度88" with deFrom 7 and an empty name shows "88", the
        // label "百度" and ic_bd_bg.
        holder.setText(R.id.tv_defrom,itemBean.getDeFromName());
        // Codes 7, 11 and 13 pick their own icons; any other value, 0 included, gets the last
        // drawable. The icon is set even while the box is GONE.
        if(itemBean.getDeFrom() == 7){
            holder.setImageResource(R.id.iv, R.drawable.ic_bd_bg);
        }else if(itemBean.getDeFrom() == 11){
            holder.setImageResource(R.id.iv, R.drawable.ic_mt_bg);
        }else if(itemBean.getDeFrom() == 13){
            holder.setImageResource(R.id.iv, R.drawable.ic_elm_bg);
        }else {
            holder.setImageResource(R.id.iv, R.drawable.ic_wx_bg);
        }
    }


    /**
     * 来源名为空时填充默认来源名
     */
    private void fillDeFromName(ItemBean itemBean, String defaultName) {
        // isEmpty treats null and "" alike, so a name already present is never overwritten, even
        // one that differs from the prefix.
        if(TextUtils.isEmpty(itemBean.getDeFromName())){
            itemBean.setDeFromName(defaultName);
        }
    }

}
