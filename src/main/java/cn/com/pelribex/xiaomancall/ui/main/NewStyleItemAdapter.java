/*
 * Binds one row of the new-style list. The order code's leading platform name picks a short badge
 * and is removed from the shown code, so "饿了么0023" shows badge "饿" and name "0023". A code with no
 * known prefix gets an empty badge and is shown unchanged. A null code clears both views and stops
 * there.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.content.Context;
import android.graphics.Typeface;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.adapter.BaseRecyclerAdapter;
import cn.com.pelribex.xiaomancall.base.adapter.BaseViewHolder;
import cn.com.pelribex.xiaomancall.bean.ItemBean;

import java.util.List;

public class NewStyleItemAdapter extends BaseRecyclerAdapter<ItemBean> {
    private final Typeface typeface;
    public NewStyleItemAdapter(Context context, List<ItemBean> datas, Typeface typeface) {
        super(context, datas);
        this.typeface=typeface;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean data) {
        String orderCode = data.getOrderCode();
        if(orderCode==null){
            // a reused row keeps no text of the item it showed before
            holder.setText(R.id.tv_flag,"").setText(R.id.tv_name,"");
            return;
        }
        // Prefixes are tested on the original code, but replace removes every occurrence of the
        // matched name, not just the leading one.
        if(data.getOrderCode().startsWith("微信")){
            orderCode=orderCode.replace("微信","");
            holder.setText(R.id.tv_flag,"微");
        }else if(data.getOrderCode().startsWith("百度")){
            orderCode=orderCode.replace("百度","");
            holder.setText(R.id.tv_flag,"百");
        }else if(data.getOrderCode().startsWith("餐道")){
            orderCode=orderCode.replace("餐道","");
            holder.setText(R.id.tv_flag,"餐");
        }else if(data.getOrderCode().startsWith("美团")){
            orderCode=orderCode.replace("美团","");
            holder.setText(R.id.tv_flag,"美");
        }else if(data.getOrderCode().startsWith("饿了么")){
            orderCode=orderCode.replace("饿了么","");
            holder.setText(R.id.tv_flag,"饿");
        }
        else if(data.getOrderCode().startsWith("有赞")){
            orderCode=orderCode.replace("有赞","");
            holder.setText(R.id.tv_flag,"有");
        }
        else if(data.getOrderCode().startsWith("饿百")){
            orderCode=orderCode.replace("饿百","");
            holder.setText(R.id.tv_flag,"饿百");

        }else if(data.getOrderCode().startsWith("电话")){
             orderCode=orderCode.replace("电话","");
            holder.setText(R.id.tv_flag,"电");
        }else if(data.getOrderCode().startsWith("自提")){
            orderCode=orderCode.replace("自提","");
            holder.setText(R.id.tv_flag,"自");
        }else{
            holder.setText(R.id.tv_flag,"");
        }
        // The code is shown with its case unchanged.
        holder.setText(R.id.tv_name,orderCode);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_newstyle_make;
    }

}
