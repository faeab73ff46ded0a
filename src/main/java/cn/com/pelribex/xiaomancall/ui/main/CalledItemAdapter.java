/*
 * Binds one called-order row in the list: it picks a short platform or sale-type badge, strips the
 * platform prefix from the order code and shows the rest upper-cased. The text colour depends on
 * the build flavour and on whether the item's bsId matches AppSettings.getBsIdForNow(). Codes
 * starting with "W" get a larger size. Every branch sets the badge, colour and size explicitly,
 * because rows are reused.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.BuildConfig;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.ItemBean;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.util.List;

public class CalledItemAdapter extends BaseRecyclerAdapter<ItemBean> {
    private final Context context;
    private final Typeface typeface;
    /**
     * The context is kept for resolving colour resources, and the typeface is applied to the name
     * view on every bind.
     */
    public CalledItemAdapter(Context context, List<ItemBean> datas,Typeface typeface) {
        super(context, datas);
        this.context=context;
        this.typeface=typeface;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean data) {
        ((TextView)holder.findView(R.id.tv_name)).setTypeface(typeface);
        String orderCode = data.getOrderCode();
        if(orderCode==null){
            // a reused row keeps no text of the item it showed before
            holder.setText(R.id.tv_flag,"").setText(R.id.tv_name,"");
            return;
        }
        // The sale type picks the badge. Type "2" is a fixed badge. Type "3" reads the platform
        // from the code's prefix, and an unknown prefix gets "卖". Type "4" always shows "自". Any
        // other type clears the badge.
        if("2".equals(data.getSaleTypeId())){
            holder.setText(R.id.tv_flag,"带");
        }else if("3".equals(data.getSaleTypeId())){
            // Each prefix here is distinct, so "饿了么" and "饿百" cannot shadow each other however the
            // checks are ordered.
            if (orderCode.startsWith("微信")){
                holder.setText(R.id.tv_flag,"微");
            }else if (orderCode.startsWith("百度")){
               // The "百度" prefix is already gone here, so the later stripping chain finds no "百度"
               // prefix for this code.
               orderCode=orderCode.replace("百度","");
                holder.setText(R.id.tv_flag,"百");
            }else if (orderCode.startsWith("餐道")){
                holder.setText(R.id.tv_flag,"餐");
            }else if (orderCode.startsWith("美团")){
                holder.setText(R.id.tv_flag,"美");
            }else if (orderCode.startsWith("饿了么")){
                holder.setText(R.id.tv_flag,"饿");
            }
            else if (orderCode.startsWith("有赞")){
                holder.setText(R.id.tv_flag,"有");
            }
            else if (orderCode.startsWith("饿百")){
                holder.setText(R.id.tv_flag,"饿百");

            }else if (orderCode.startsWith("电话")){
                holder.setText(R.id.tv_flag,"电");
            }else if (orderCode.startsWith("自提")){
                holder.setText(R.id.tv_flag,"自");
            }else{
                holder.setText(R.id.tv_flag,"卖");
            }
        }else if("4".equals(data.getSaleTypeId())){
            // replace removes every occurrence of "自提", not only a leading one.
            orderCode=orderCode.replace("自提","");
            holder.setText(R.id.tv_flag,"自");
        }else{
            holder.setText(R.id.tv_flag,"");
        }
        // Stripping runs whatever the sale type, for example code "美团0012" under type "2" shows
        // badge "带" and name "0012". replace removes every occurrence, so "美团12美团" becomes "12".
        if (orderCode.startsWith("微信")){
            orderCode=orderCode.replace("微信","");
        }else if (orderCode.startsWith("百度")){
            orderCode=orderCode.replace("百度","");
        }else if (orderCode.startsWith("餐道")){
            orderCode=orderCode.replace("餐道","");
        }else if (orderCode.startsWith("美团")){
            orderCode=orderCode.replace("美团","");
        }else if (orderCode.startsWith("饿了么")){
            orderCode=orderCode.replace("饿了么","");
        }else if (orderCode.startsWith("有赞")){
            orderCode=orderCode.replace("有赞","");
        }else if (orderCode.startsWith("饿百")){
            orderCode=orderCode.replace("饿百","");
        }else if (orderCode.startsWith("电话")){
             orderCode=orderCode.replace("电话","");
        }else if (orderCode.startsWith("自提")){
             orderCode=orderCode.replace("自提","");
        }
        // Upper-casing applies only to the displayed text, and orderCode itself keeps its case for
        // the size check below.
        holder.setText(R.id.tv_name,orderCode.toUpperCase());
        //按皮肤选择文字颜色
        if ("skin_one".equals(BuildConfig.FLAVOR)){
            if (data.getBsId()==AppSettings.getBsIdForNow()){
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.make_color_bgy));
            }else{
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.no_calling_color_bgy));
            }
        } else if("skin_two".equals(BuildConfig.FLAVOR) || "skin_three".equals(BuildConfig.FLAVOR)){
            if (data.getBsId()==AppSettings.getBsIdForNow()){
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.white));
            }else{
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.calling_color_bgy));
            }

        } else if("xiaoman".equals(BuildConfig.FLAVOR) || "skin_four".equals(BuildConfig.FLAVOR)){
            if (data.getBsId()==AppSettings.getBsIdForNow()){
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.calling_color));
            }else{
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.text_normal));
            }
        } else{
            if (data.getBsId()==AppSettings.getBsIdForNow()){
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.calling_color_normal));
            }else{
                ((TextView)holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(context,R.color.text_normal));
            }

        }
        // The check runs on the stripped code before upper-casing, so a code starting with
        // lowercase "w" gets the 25f size.
        if (orderCode.startsWith("W")){
            ((TextView)holder.findView(R.id.tv_name)).setTextSize(40f);
        }else{
            // the layout's size: rows are reused
            ((TextView)holder.findView(R.id.tv_name)).setTextSize(25f);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_called;
    }

}
