package cn.com.pelribex.xiaomancall.ui.main;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.http.bean.response.BillDetailBean;
import cn.com.pelribex.xiaomancall.util.DecimalUtils;

import com.b.a.a.a.a_2;
import com.b.a.a.a.c_2;

import java.util.List;

/**
 * 无限循环显示账单明细
 */

public class LoopBillDetailAdapter extends a_2 {

    private final Typeface altTypeface;
    private final Typeface typeface;

    public LoopBillDetailAdapter(List<BillDetailBean> data, Typeface typeface, Typeface altTypeface) {
        super(data);
        this.typeface = typeface;
        this.altTypeface = altTypeface;
        a(1, R.layout.item_bill_normal);
        a(2, R.layout.item_bill_detail);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        // The cast sends binding to the c_2 overload below, which wraps the position before
        // reading data.
        a(((c_2) holder), position);
    }

    @Override
    public int a() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void a(c_2 helper, int position) {
        // 特殊视图类型不绑定账单数据
        switch (helper.h()) {
            case 819:
            case 1365:
                break;
            case 273:
            case 546:
                break;
            case 0:
                // The position is first offset by k() and then wrapped in getBillDetail. Case 0
                // and the default branch do the same work.
                convertBill(helper, getBillDetail(position - k()));
                break;
            default:
                convertBill(helper, getBillDetail(position - k()));
                break;
        }
    }

    @Override
    public int b(int position) {
        // count falls back to 1 when it is zero, so the modulo never divides by zero. For example,
        // with k() = 0 and three lines, position 7 maps to 1 before super.b is called.
        int count = k() + j().size();
        return super.b(position % (count > 0 ? count : 1));
    }

    public BillDetailBean getBillDetail(int position) {
        // j() must hold at least one line, or the % divides by zero and throws
        // ArithmeticException. For example, with three lines, position 5 becomes index 2.
        return (BillDetailBean) j().get(position % j().size());
    }

    @Override
    public Object e(int position) {
        return getBillDetail(position);
    }

    @Override
    protected void a(c_2 helper, Object item) {
        // The cast requires every item to be a BillDetailBean, or it throws ClassCastException.
        convertBill(helper, (BillDetailBean) item);
    }

    protected void convertBill(c_2 helper, BillDetailBean item) {
        ((TextView) helper.c(R.id.tv_remark)).setTypeface(typeface);
        helper.a(R.id.tv_name, item.getName() + "*" + DecimalUtils.formatDecimal(Double.valueOf(item.getQuantity())));
        if (!TextUtils.isEmpty(item.getMethod())) {
            helper.b(R.id.tv_remark, true);
            helper.a(R.id.tv_remark, item.getMethod());
        } else {
            helper.b(R.id.tv_remark, false);
        }
        switch (helper.h()) {
            case 2:
                ((TextView) helper.c(R.id.tv_name)).setTypeface(typeface);
                helper.a(R.id.tv_name, "—" + item.getName());
                break;
            case 1:
                ((TextView) helper.c(R.id.tv_name)).setTypeface(altTypeface);
                break;
        }
    }
}
