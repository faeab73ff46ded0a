/*
 * Fills one order row with a coloured badge in tv_flag and the order code in tv_name. The sale
 * type picks the badge text and drawable; for type "3", the first matching channel prefix of the
 * code picks them. A second prefix chain then strips that prefix, and the rest is shown
 * uppercased. The colour of tv_name depends on the build flavor and on whether the item's bsId
 * equals AppSettings.getBsIdForNow(). The typeface is set first, even for rows with a null code.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.BuildConfig;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.ItemBean;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.List;

public class ItemStyleFourAdapter extends BaseRecyclerAdapter<ItemBean> {

    private final Typeface typeface;
    private final Context context;

    public ItemStyleFourAdapter(Context context, List<ItemBean> datas, Typeface typeface) {
        super(context, datas);
        this.context = context;
        this.typeface = typeface;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_style_four;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean item) {
        ((TextView) holder.findView(R.id.tv_name)).setTypeface(typeface);
        String orderCode = item.getOrderCode();
        // A null orderCode returns here, after the typeface is set and tv_flag and tv_name are
        // emptied, so a reused row keeps no text of the item it showed before.
        if (orderCode == null) {
            holder.setText(R.id.tv_flag, "").setText(R.id.tv_name, "");
            return;
        }

        // Each known sale type sets the text, the visibility and a background together. Any other
        // id, null included, takes the last branch, which uses GONE, so tv_flag takes no space in
        // the row.
        if ("2".equals(item.getSaleTypeId())) {
            holder.setText(R.id.tv_flag, "带");
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);
            holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_purple6_bg);
        } else if ("3".equals(item.getSaleTypeId())) {
            // Blue is the default for type "3". Prefixes with their own drawable replace it, while
            // 饿了么, 饿百, 电话 and the 卖 fallback keep the blue.
            holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_blue_bg);
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);
            // Prefixes are tested in order and the first match wins. For example, "美团A12" shows 美
            // on orange6 and, after stripping below, "A12".
            if (orderCode.startsWith("微信")) {
                holder.setText(R.id.tv_flag, "微");
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_take6_bg);
            } else if (orderCode.startsWith("百度")) {
                // replace removes every 百度 in the code, so the second chain no longer sees it at
                // the start.
                orderCode = orderCode.replace("百度", "");
                holder.setText(R.id.tv_flag, "百");
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_red6_bg);
            } else if (orderCode.startsWith("餐道")) {
                holder.setText(R.id.tv_flag, "餐");
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_third_can_bg);
            } else if (orderCode.startsWith("美团")) {
                holder.setText(R.id.tv_flag, "美");
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_orange6_bg);
            } else if (orderCode.startsWith("饿了么")) {
                holder.setText(R.id.tv_flag, "饿");
            } else if (orderCode.startsWith("有赞")) {
                holder.setText(R.id.tv_flag, "有");
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_red6_you_bg);
            } else if (orderCode.startsWith("饿百")) {
                holder.setText(R.id.tv_flag, "饿百");
            } else if (orderCode.startsWith("电话")) {
                holder.setText(R.id.tv_flag, "电");
            } else if (orderCode.startsWith("自提")) {
                holder.setText(R.id.tv_flag, "自");
                holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_brown6_bg);
            } else {
                holder.setText(R.id.tv_flag, "卖");
            }
        } else if ("4".equals(item.getSaleTypeId())) {
            // Every 自提 is removed before the chain below. For example, "自提b3" shows 自 on make6 and
            // then "B3".
            orderCode = orderCode.replace("自提", "");
            holder.setText(R.id.tv_flag, "自");
            holder.setVisibility(R.id.tv_flag, View.VISIBLE);
            holder.setBackgroundResource(R.id.tv_flag, R.drawable.shap_make6_bg);
        } else {
            holder.setVisibility(R.id.tv_flag, View.GONE);
            holder.setText(R.id.tv_flag, "");
        }

        // This chain runs whatever the sale type, so only the first matching leading prefix is
        // stripped, and replace drops every occurrence of it.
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
        // Only the displayed text is uppercased; orderCode keeps its original case.
        holder.setText(R.id.tv_name, orderCode.toUpperCase());
        holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.black));
        // BuildConfig.FLAVOR is fixed when the app is built, so each build takes exactly one of
        // these branches. The colours below are given as current item, then the others.
        // partnerone: black and no_calling_color_bgy. partnertwo and partnerthree: black and
        // calling_color_bgy. xiaoman and partnerfour: calling_color and black. Any other flavor:
        // calling_color_normal and black.
        if ("partnerone".equals(BuildConfig.FLAVOR)) {
            if (item.getBsId() == AppSettings.getBsIdForNow()) {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.no_calling_color_bgy));
            }
        } else if ("partnertwo".equals(BuildConfig.FLAVOR) || "partnerthree".equals(BuildConfig.FLAVOR)) {
            if (item.getBsId() == AppSettings.getBsIdForNow()) {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.calling_color_bgy));
            }
        } else if ("xiaoman".equals(BuildConfig.FLAVOR) || "partnerfour".equals(BuildConfig.FLAVOR)) {
            if (item.getBsId() == AppSettings.getBsIdForNow()) {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.calling_color));
            } else {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } else {
            if (item.getBsId() == AppSettings.getBsIdForNow()) {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.calling_color_normal));
            } else {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
    }
}
