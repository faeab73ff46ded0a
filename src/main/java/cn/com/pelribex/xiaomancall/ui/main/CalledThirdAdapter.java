/*
 * Fills one called-order row in two steps. First, tv_flag gets a short badge chosen by the sale
 * type; for type "3", the code's channel prefix chooses the badge. Second, tv_name shows the order
 * code with that prefix removed, uppercased. The steps run in a fixed order: badge, then prefix
 * stripping, then text, colour and size, so the size test sees the stripped code. Every row gets
 * the same typeface. The colour marks the item whose bsId equals AppSettings.getBsIdForNow().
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
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.List;

public class CalledThirdAdapter extends BaseRecyclerAdapter<ItemBean> {

    private final Typeface typeface;
    private final Context context;

    public CalledThirdAdapter(Context context, List<ItemBean> datas, Typeface typeface) {
        super(context, datas);
        this.context = context;
        this.typeface = typeface;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_called_third;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean item) {
        ((TextView) holder.findView(R.id.tv_name)).setTypeface(typeface);
        String orderCode = item.getOrderCode();
        if (orderCode == null) {
            // a reused row keeps no text of the item it showed before
            holder.setText(R.id.tv_flag, "").setText(R.id.tv_name, "");
            return;
        }

        // The id is compared with "x".equals(...), so a null sale type falls through to the last
        // branch. That branch hides the flag with INVISIBLE, which keeps its space in the row.
        if ("2".equals(item.getSaleTypeId())) {
            // The chaining relies on setText and setVisibility returning the holder.
            holder.setText(R.id.tv_flag, "带").setVisibility(R.id.tv_flag, View.VISIBLE).
                    setBackgroundResource(R.id.tv_flag, R.drawable.shap_purple_bg);
        } else if ("3".equals(item.getSaleTypeId())) {
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);
            // Prefixes are tested in order and only the first match sets the badge; a code with
            // none of them gets 卖 on orange. Example: "电话12" takes the 电 branch here and is
            // stripped to "12" below.
            if (orderCode.startsWith("微信")) {
                holder.setText(R.id.tv_flag, "微");
            } else if (orderCode.startsWith("百度")) {
                // replace removes every occurrence of 百度, so the second chain below no longer
                // finds it at the start.
                orderCode = orderCode.replace("百度", "");
                holder.setText(R.id.tv_flag, "百");
            } else if (orderCode.startsWith("餐道")) {
                holder.setText(R.id.tv_flag, "餐");
            } else if (orderCode.startsWith("美团")) {
                holder.setText(R.id.tv_flag, "美");
            } else if (orderCode.startsWith("饿了么")) {
                holder.setText(R.id.tv_flag, "饿");
            } else if (orderCode.startsWith("有赞")) {
                holder.setText(R.id.tv_flag, "有");
            } else if (orderCode.startsWith("饿百")) {
                holder.setText(R.id.tv_flag, "饿百");
            } else if (orderCode.startsWith("电话")) {
                holder.setText(R.id.tv_flag, "电");
            } else if (orderCode.startsWith("自提")) {
                holder.setText(R.id.tv_flag, "自").
                        setBackgroundResource(R.id.tv_flag, R.drawable.shap_green_bg);
            } else {
                holder.setText(R.id.tv_flag, "卖").
                        setBackgroundResource(R.id.tv_flag, R.drawable.shap_orange_bg);
            }
        } else if ("4".equals(item.getSaleTypeId())) {
            // Type "4" removes every 自提 before the chain below. For example, "自提w5" becomes "w5",
            // which is shown as "W5" at 60 sp.
            orderCode = orderCode.replace("自提", "");
            holder.setText(R.id.tv_flag, "自").setVisibility(R.id.tv_flag, View.VISIBLE).
                    setBackgroundResource(R.id.tv_flag, R.drawable.shap_green_bg);
        } else {
            holder.setText(R.id.tv_flag, "").setVisibility(R.id.tv_flag, View.INVISIBLE);
        }

        // This chain runs for every sale type, so codes of type "2" or of unknown types also lose
        // a leading channel prefix. Only the first matching prefix is removed.
        if (orderCode.startsWith("微信")) {
            orderCode = orderCode.replace("微信", "");
        } else if (orderCode.startsWith("百度")) {
            orderCode = orderCode.replace("百度", "");
        } else if (orderCode.startsWith("餐道")) {
            orderCode = orderCode.replace("餐道", "");
        } else if (orderCode.startsWith("美团")) {
            orderCode = orderCode.replace("美团", "");
        } else if (orderCode.startsWith("饿了么")) {
            orderCode = orderCode.replace("饿了么", "");
        } else if (orderCode.startsWith("有赞")) {
            orderCode = orderCode.replace("有赞", "");
        } else if (orderCode.startsWith("饿百")) {
            orderCode = orderCode.replace("饿百", "");
        } else if (orderCode.startsWith("电话")) {
            orderCode = orderCode.replace("电话", "");
        } else if (orderCode.startsWith("自提")) {
            orderCode = orderCode.replace("自提", "");
        }
        holder.setText(R.id.tv_name, orderCode.toUpperCase());
        // Both branches set a colour, so a reused row never keeps the colour of the item it showed
        // before.
        if (item.getBsId() == AppSettings.getBsIdForNow()) {
            ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.calling_color_third));
        } else {
            ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        }
        // orderCode is still in its original case here (only the displayed text was uppercased),
        // so both W and w are tested. setTextSize(float) takes sp; other codes get the layout's
        // size back, since rows are reused.
        if (orderCode.startsWith("W") || orderCode.startsWith("w")) {
            ((TextView) holder.findView(R.id.tv_name)).setTextSize(60);
        } else {
            ((TextView) holder.findView(R.id.tv_name)).setTextSize(72);
        }
    }
}
