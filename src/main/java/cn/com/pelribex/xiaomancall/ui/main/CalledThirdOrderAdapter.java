/*
 * Fills one order row of a list: getLayoutId names the row layout and convert sets that row's
 * views from an ItemBean, through a holder whose setters return the holder so they can be chained.
 * convert reads the order code and sale type id. It sets a short flag label with its visibility
 * and background from the sale type, and for type "3" from the code's leading source prefix. It
 * then strips one leading prefix from the code and shows the rest in upper case in the given
 * typeface, with a text size chosen by the first letter.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.ItemBean;

import java.util.List;

public class CalledThirdOrderAdapter extends BaseRecyclerAdapter<ItemBean> {
    /**
     * Set on the name view at the start of every bind, even for items whose order code is null.
     */
    private final Typeface typeface;

    public CalledThirdOrderAdapter(Context context, List<ItemBean> datas,  Typeface typeface) {
        super(context, datas);
        this.typeface = typeface;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_called_third;
    }
    @Override
    protected void convert(BaseViewHolder holder, ItemBean itemBean) {
        ((TextView) holder.findView(R.id.tv_name)).setTypeface(typeface);
        String name = itemBean.getOrderCode();
        // A null code stops binding after the typeface is set and the flag and name are emptied,
        // so a reused row keeps no text of the item it showed before.
        if (name == null) {
            holder.setText(R.id.tv_flag, "").setText(R.id.tv_name, "");
            return;
        }

        // The constant comes first in each equals test, so a null sale type id falls through to
        // the final branch, which hides the flag.
        if ("2".equals(itemBean.getSaleTypeId())) {
            holder.setText(R.id.tv_flag, "带")
                    .setVisibility(R.id.tv_flag, View.VISIBLE)
                    .setBackgroundResource(R.id.tv_flag,R.drawable.shap_purple_bg);
        } else if ("3".equals(itemBean.getSaleTypeId())) {
            // Type "3" picks the flag from the code's leading source prefix. Only the "自提" and
            // fallback branches set a background here; the other prefixes set the text alone.
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);

            if (name.startsWith("微信")) {
                holder.setText(R.id.tv_flag, "微");
            } else if (name.startsWith("百度")) {
                holder.setText(R.id.tv_flag, "百");
            } else if (name.startsWith("餐道")) {
                holder.setText(R.id.tv_flag, "餐");
            } else if (name.startsWith("美团")) {
                holder.setText(R.id.tv_flag, "美");
            } else if (name.startsWith("饿了么")) {
                holder.setText(R.id.tv_flag, "饿");
            } else if (name.startsWith("有赞")) {
                holder.setText(R.id.tv_flag, "有");
            } else if (name.startsWith("饿百")) {
                // "饿百" is tested after "饿了么", but the two differ in their second character, so
                // neither check hides the other.
                holder.setText(R.id.tv_flag, "饿百");
            }else if (name.startsWith("电话")) {
                holder.setText(R.id.tv_flag, "电");
            }else if (name.startsWith("自提")) {
                holder.setText(R.id.tv_flag, "自")
                        .setBackgroundResource(R.id.tv_flag,R.drawable.shap_green_bg);
            } else {
                holder.setText(R.id.tv_flag, "卖")
                        .setBackgroundResource(R.id.tv_flag,R.drawable.shap_orange_bg);
            }

        } else if ("4".equals(itemBean.getSaleTypeId())) {
            // Every "自提" in the code is removed, not only a leading one, so the shared chain below
            // then strips any prefix that followed it: "自提微信3" shows "3".
            name = name.replace("自提", "");

            holder.setText(R.id.tv_flag, "自")
                    .setVisibility(R.id.tv_flag, View.VISIBLE)
                    .setBackgroundResource(R.id.tv_flag,R.drawable.shap_green_bg);
        }else {
            // INVISIBLE hides the flag but keeps its space in the layout.
            holder.setText(R.id.tv_flag, "")
                    .setVisibility(R.id.tv_flag, View.INVISIBLE);
        }

        // 去掉订单号前的来源前缀
        if (name.startsWith("微信")) {
            // Only the first matching prefix is tested, but replace removes each of its
            // occurrences: "美团8美团" shows "8".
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

        // Upper-casing changes Latin letters only. With type "3" and code "微信w5", the flag is "微"
        // and the name shows "W5" at 60 sp.
        holder.setText(R.id.tv_name, name.toUpperCase());

        // This is checked on the name before it is uppercased, so both cases are tested.
        // setTextSize with one argument uses sp, so the size here is 60 sp; other names get the
        // layout's 72 sp back, since rows are reused.
        if(name.startsWith("W") || name.startsWith("w")){
            ((TextView) holder.findView(R.id.tv_name)).setTextSize(60);
        }else{
            ((TextView) holder.findView(R.id.tv_name)).setTextSize(72);
        }

    }
}
