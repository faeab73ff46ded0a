/*
 * Checks what happens when the server calls an order: stored called data, the bill and voice
 * queues, the dish rows in the bill list, and the toast for a bill with no dishes or a refunded
 * one.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.host.AppHost;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class CallTest extends AppTestBase {

    @Test
    public void aCalledOrderIsStoredShownWithItsDishesAndAnnounced() {
        AppHost.registerVoiceFiles(500);
        long bsId = addOrder("{orderCode:'A12',saleTypeId:'2',itemList:["
                + "{name:'宫保鸡丁',quantity:'2',methodList:['少辣','加葱']},"
                + "{name:'套餐A',quantity:'1',pkgList:[{name:'可乐',quantity:'1'},{name:'薯条',quantity:'1'}]}]}");
        launch();
        pos.call(bsId, null, false);
        waitUntil(() -> "A12".equals(binding().styleOne.tvCallNumber.getText().toString()));

        assertTrue(AppSettings.getCalledData().contains("\"bsId\":" + bsId));
        assertEquals(bsId, (long) viewModel().billBsIdQueue.get(0));
        List<String> voices = new ArrayList<>();
        viewModel().voicePlayQueue.get(0).forEach(item -> voices.add(item.getName()));
        // The announcement names appear twice in one queue entry, so each call is spoken twice.
        assertEquals("[qing.mp3, 1.mp3, 2.mp3, hao.mp3, qingqucan.mp3, qing.mp3, 1.mp3, 2.mp3, hao.mp3, qingqucan.mp3]",
                voices.toString());

        RecyclerView bill = binding().styleOne.rvBillDetail;
        waitUntil(() -> bill.getChildCount() == 4);
        // A dish row shows name*quantity, and its methods are joined with 、 in the remark.
        assertEquals("宫保鸡丁*2", text(bill, 0, R.id.tv_name));
        assertEquals("少辣、加葱", text(bill, 0, R.id.tv_remark));
        assertEquals("套餐A*1", text(bill, 1, R.id.tv_name));
        // Package members follow their package as rows of their own, each prefixed with —.
        assertEquals("—可乐", text(bill, 2, R.id.tv_name));
        assertEquals("—薯条", text(bill, 3, R.id.tv_name));
    }

    @Test
    public void aBillWithoutDishesIsReported() {
        launch();
        pos.call(addOrder("{orderCode:'A13'}"), null, false);
        waitUntil(() -> "该订单无菜品信息，或已经退单".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        long refunded = addOrder("{orderCode:'A14',itemList:[{name:'可乐',quantity:'1'}]}");
        // A refunded order gets the same toast as one with no dishes.
        pos.refund(refunded);
        waitUntil(() -> "该订单无菜品信息，或已经退单".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is the index of an attached child view, not an adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
