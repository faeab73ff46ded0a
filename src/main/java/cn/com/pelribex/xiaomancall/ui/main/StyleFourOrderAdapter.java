/*
 * Fills one order row in a fourth list style. convert sets the name typeface, then a flag's label,
 * background and visibility from the sale type id, and for type "3" from the order code's leading
 * source prefix. It then strips one leading prefix from the code and shows the rest in upper case.
 * The name color is read through the stored Context on every bind.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.ItemBean;

import java.util.List;

public class StyleFourOrderAdapter extends BaseRecyclerAdapter<ItemBean> {

    /**
     * Kept only for ContextCompat.getColor when a row is bound.
     */
    private final Context context;
    private final Typeface typeface;

    public StyleFourOrderAdapter(Context context, List<ItemBean> datas, Typeface typeface) {
        super(context, datas);
        this.context=context;
        this.typeface = typeface;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_style_four;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean itemBean) {

        ((TextView) holder.findView(R.id.tv_name)).setTypeface(typeface);
        String name = itemBean.getOrderCode();
        // A null code stops binding here, after the typeface is set and the flag and name texts
        // are emptied, so a reused row keeps no text of the item it showed before.
        if (name == null) {
            holder.setText(R.id.tv_flag, "").setText(R.id.tv_name, "");
            return;
        }

        // With the constant first, a null sale type id reaches the final branch, which hides the
        // flag.
        if ("2".equals(itemBean.getSaleTypeId())) {
            holder.setText(R.id.tv_flag, "带");
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);
            holder.setBackgroundResource(R.id.tv_flag,R.drawable.shap_purple6_bg);

        } else if ("3".equals(itemBean.getSaleTypeId())) {
            // Blue is the default for type "3". Only the "微信" and "美团" branches replace it, so
            // every other prefix and the fallback show blue.
            holder.setBackgroundResource(R.id.tv_flag,R.drawable.shap_blue_bg);
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);

            if (name.startsWith("微信")) {
                holder.setText(R.id.tv_flag, "微");
                holder.setBackgroundResource(R.id.tv_flag,R.drawable.shap_take6_bg);
            } else if (name.startsWith("百度")) {
                // Removing "百度" here leaves the chain below to match only a prefix that followed
                // it: "百度电话9" shows "9".
                name=name.replace("百度", "");
                holder.setText(R.id.tv_flag, "百");
            } else if (name.startsWith("餐道")) {

                holder.setText(R.id.tv_flag, "餐");
            } else if (name.startsWith("美团")) {

                holder.setText(R.id.tv_flag, "美");
                holder.setBackgroundResource(R.id.tv_flag,R.drawable.shap_orange6_bg);
            } else if (name.startsWith("饿了么")) {

                holder.setText(R.id.tv_flag, "饿");
            } else if (name.startsWith("有赞")) {

                holder.setText(R.id.tv_flag, "有");
            } else if (name.startsWith("饿百")) {

                holder.setText(R.id.tv_flag, "饿百");
            }else if (name.startsWith("电话")) {

                holder.setText(R.id.tv_flag, "电");
            }else if (name.startsWith("自提")) {

                holder.setText(R.id.tv_flag, "自");
            } else {
                holder.setText(R.id.tv_flag, "卖");
            }

        } else if ("4".equals(itemBean.getSaleTypeId())) {
            // Every "自提" is removed before the shared chain, so "自提微信3" shows "3".
            name = name.replace("自提", "");

            holder.setText(R.id.tv_flag, "自");
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);
            holder.setBackgroundResource(R.id.tv_flag,R.drawable.shap_make6_bg);

        } else {
            // GONE, unlike INVISIBLE, frees the flag's space in the layout, and the text is
            // cleared as well.
            holder.setVisibility(R.id.tv_flag, View.GONE);
            holder.setText(R.id.tv_flag, "");
        }

        // 去掉订单号前的来源前缀
        if (name.startsWith("微信")) {
            // Each branch removes every occurrence of its prefix, not only the leading one:
            // "有赞7有赞" shows "7".
            name=name.replace("微信", "");
        } else if (name.startsWith("百度")) {
            name=name.replace("百度", "");
        } else if (name.startsWith("餐道")) {
            name=name.replace("餐道", "");
        } else if (name.startsWith("美团")) {
            name=name.replace("美团", "");
        } else if (name.startsWith("饿了么")) {
            name=name.replace("饿了么", "");
        } else if (name.startsWith("有赞")) {
            name=name.replace("有赞", "");
        } else if (name.startsWith("饿百")) {
            name=name.replace("饿百", "");
        }else if (name.startsWith("电话")) {
            name=name.replace("电话", "");
        }else if (name.startsWith("自提")) {
            name=name.replace("自提", "");
        }

        holder.setText(R.id.tv_name, name.toUpperCase());
        // Set on each bind, so a reused row gets this color whatever it had before.
        holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.black5));

    }
}
