/*
 * Fills one order row: tv_flag gets a short badge text and tv_name gets the order code. The badge
 * comes from the sale type, or for type "3" from the first matching channel prefix. A second
 * prefix chain then strips the channel name, and the rest is shown uppercased. Finally, the text
 * size is set by whether the stripped code starts with W or w. Only text and size change per row;
 * no background or visibility is set on the badge.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.ItemBean;

import java.util.List;

public class MakeOrderAdapter extends BaseRecyclerAdapter<ItemBean> {

    private final Typeface typeface;

    public MakeOrderAdapter(Context context, List<ItemBean> datas, Typeface typeface) {
        super(context, datas);
        this.typeface = typeface;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_make;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean item) {
        ((TextView) holder.findView(R.id.tv_name)).setTypeface(typeface);
        String orderCode = item.getOrderCode();
        // A null orderCode returns after the typeface is set and tv_flag and tv_name are emptied,
        // so a reused row keeps no text of the item it showed before.
        if (orderCode == null) {
            holder.setText(R.id.tv_flag, "").setText(R.id.tv_name, "");
            return;
        }

        // Type "2" shows 带, "3" chooses by prefix, and "4" shows 自. Any other id, null included,
        // leaves the flag empty.
        if ("2".equals(item.getSaleTypeId())) {
            holder.setText(R.id.tv_flag, "带");
        } else if ("3".equals(item.getSaleTypeId())) {
            // No prefix is removed in this branch; the chain below strips it. For example, "电话12"
            // shows 电 and then "12".
            if (orderCode.startsWith("微信")) {
                holder.setText(R.id.tv_flag, "微");
            } else if (orderCode.startsWith("百度")) {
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
                // 饿了么 and 饿百 differ in their second character, so a code can match at most one of
                // them.
                holder.setText(R.id.tv_flag, "饿百");
            } else if (orderCode.startsWith("电话")) {
                holder.setText(R.id.tv_flag, "电");
            } else if (orderCode.startsWith("自提")) {
                holder.setText(R.id.tv_flag, "自");
            } else {
                holder.setText(R.id.tv_flag, "卖");
            }
        } else if ("4".equals(item.getSaleTypeId())) {
            // Type "4" removes every 自提, wherever it occurs in the code, before the prefix chain
            // runs.
            orderCode = orderCode.replace("自提", "");
            holder.setText(R.id.tv_flag, "自");
        } else {
            holder.setText(R.id.tv_flag, "");
        }

        // Only the first matching leading prefix is stripped, and replace removes every occurrence
        // of it. For example, "电话12电话" becomes "12".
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
        // This checks the unconverted code, so both cases are tested. The size is 40 sp; other
        // codes get the layout's 25 sp back, since rows are reused.
        if (orderCode.startsWith("W") || orderCode.startsWith("w")) {
            ((TextView) holder.findView(R.id.tv_name)).setTextSize(40);
        } else {
            ((TextView) holder.findView(R.id.tv_name)).setTextSize(25);
        }
    }
}
