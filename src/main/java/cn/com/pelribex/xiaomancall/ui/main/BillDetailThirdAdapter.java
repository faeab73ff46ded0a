/*
 * Binds each bill line the same way as BillDetailAdapter, but with the "_third" layouts passed to
 * a() under the values 1 and 2. tv_name first gets the name, "*" and the formatted quantity, and
 * tv_remark is switched on only for a non-empty method. When helper.h() is 2, the name is shown
 * bare, without the dash, in the main typeface. When it is 1, the quantity text stays and uses the
 * alternate typeface.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.http.bean.response.BillDetailBean;
import cn.com.pelribex.xiaomancall.util.DecimalUtils;

import com.b.a.a.a.a_2;
import com.b.a.a.a.c_2;

import java.util.List;

public class BillDetailThirdAdapter extends a_2<BillDetailBean, c_2> {

    private final Typeface altTypeface;
    private final Typeface typeface;

    public BillDetailThirdAdapter(List<BillDetailBean> data, Typeface typeface, Typeface altTypeface) {
        super(data);
        this.typeface = typeface;
        this.altTypeface = altTypeface;
        a(1, R.layout.item_bill_normal_third);
        a(2, R.layout.item_bill_detail_third);
    }

    @Override
    protected void a(c_2 helper, BillDetailBean item) {
        ((TextView) helper.c(R.id.tv_remark)).setTypeface(typeface);
        helper.a(R.id.tv_name, item.getName() + "*" + DecimalUtils.formatDecimal(Double.valueOf(item.getQuantity())));
        // A null or empty method takes the else branch, so tv_remark is always given a value here
        // rather than left as it was.
        if (!TextUtils.isEmpty(item.getMethod())) {
            helper.b(R.id.tv_remark, true);
            helper.a(R.id.tv_remark, item.getMethod());
        }else {
            helper.b(R.id.tv_remark, false);
        }
        switch (helper.h()) {
            case 2:
                ((TextView) helper.c(R.id.tv_name)).setTypeface(typeface);
                helper.a(R.id.tv_name, item.getName());
                break;
            case 1:
                ((TextView) helper.c(R.id.tv_name)).setTypeface(altTypeface);
                break;
        }
    }
}
