/*
 * Exercises how server orders fill the first and third layout styles: splitting by row count,
 * filtering by sale type per protocol version, text size on reused rows, and refresh by heartbeat
 * and by push.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.binding.LayoutFirstStyleBinding;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class CallBoardTest extends AppTestBase {

    @Test
    public void serverOrdersFillTheListsSplitByTheStoredRowCount() {
        launch();
        LayoutFirstStyleBinding one = binding().styleOne;
        int rows = AppSettings.getNum();
        // Adding rows + 2 orders fills the top list and leaves exactly two for the bottom one, in
        // the order they were added.
        for (int i = 0; i < rows + 2; i++) {
            addOrder("{orderCode:'A" + (10 + i) + "',saleTypeId:'2'}");
        }
        pos.call(addOrder("{orderCode:'微信W05',saleTypeId:'3',deFrom:3,itemList:[{name:'可乐',quantity:'1'}]}"), null, false);
        waitUntil(() -> one.rvMakeBottom.getAdapter().getItemCount() == 2 && one.rvCalledTop.getChildCount() > 0);
        assertEquals(rows, one.rvMakeTop.getAdapter().getItemCount());
        assertEquals("A10", names(one.rvMakeTop).get(0));
        assertEquals("A" + (10 + rows), names(one.rvMakeBottom).get(0));
        // The called order's code 微信W05 shows as W05, so the prefix before the W is dropped on
        // display.
        assertTrue(names(one.rvCalledTop).contains("W05"));
    }

    @Test
    public void saleTypeBoxesFilterFromProtocol1131() {
        addOrder("{orderCode:'A01',saleTypeId:'1'}");
        addOrder("{orderCode:'B02',saleTypeId:'2'}");
        AppSettings.setTakeOut(false);
        launch();
        waitUntil(() -> binding().styleOne.rvMakeTop.getChildCount() == 1);
        assertEquals("A01", names(binding().styleOne.rvMakeTop).get(0));

        AppSettings.setProtocolVersion("1.1.3.0");
        addOrder("{orderCode:'C03',saleTypeId:'2'}");
        waitUntil(() -> binding().styleOne.rvMakeTop.getChildCount() == 3);

        AppSettings.setProtocolVersion("1.1.10.0");
        addOrder("{orderCode:'D04',saleTypeId:'1'}");
        waitUntil(() -> binding().styleOne.rvMakeTop.getChildCount() == 2);
    }

    @Test
    public void aRowReusedAfterAWCodeGetsTheLayoutsTextSize() {
        // Runs once for style 1 and once for style 3; closeApp at the end of each round lets the
        // next launch start fresh.
        for (int style : new int[]{1, 3}) {
            AppSettings.setCheckedStyle(style);
            long w = addOrder("{orderCode:'W0" + style + "',saleTypeId:'2',itemList:[{name:'面',quantity:'1'}]}");
            long a = addOrder("{orderCode:'A0" + style + "',saleTypeId:'2',itemList:[{name:'面',quantity:'1'}]}");
            launch();
            RecyclerView make = style == 1 ? binding().styleOne.rvMakeTop : binding().styleThree.rvMake;
            RecyclerView called = style == 1 ? binding().styleOne.rvCalledTop : binding().styleThree.rvCalled;
            waitUntil(() -> make.getChildCount() == 2);
            // Calling the W order moves it out of the make list, so the remaining row there and
            // later rows in the called list may reuse views that showed a W code.
            pos.call(w, null, false);
            waitUntil(() -> make.getChildCount() == 1 && called.getChildCount() > 0);
            assertLayoutSizeUnlessW(make, style == 1 ? R.layout.item_make : R.layout.item_called_third);
            pos.call(a, null, false);
            waitUntil(() -> names(called).contains("A0" + style));
            assertLayoutSizeUnlessW(called, style == 1 ? R.layout.item_called : R.layout.item_called_third);
            closeApp();
        }
    }

    private void assertLayoutSizeUnlessW(RecyclerView list, int layout) {
        float size = ((TextView) LayoutInflater.from(activity()).inflate(layout, list, false).findViewById(R.id.tv_name)).getTextSize();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // the layout's size is rounded to whole pixels
            assertEquals(name.getText().toString(), name.getText().toString().startsWith("W"), Math.abs(name.getTextSize() - size) >= 1);
        }
    }

    @Test
    public void heartbeatAndPushBothRefreshTheLists() {
        launch();
        // With the push socket closed, a new order only shows up after the 30-second heartbeat
        // fetch.
        viewModel().disconnect();
        addOrder("{orderCode:'A01'}");
        idle(300);
        assertEquals(0, binding().styleOne.rvMakeTop.getAdapter().getItemCount());
        advance(Duration.ofSeconds(30));
        waitUntil(() -> binding().styleOne.rvMakeTop.getAdapter().getItemCount() == 1);

        // After reconnecting, the push alone brings the next order in without any advance.
        viewModel().connect();
        waitUntil(() -> pos.connectedDevices() > 0);
        addOrder("{orderCode:'A02'}");
        waitUntil(() -> binding().styleOne.rvMakeTop.getAdapter().getItemCount() == 2);
        assertFalse(names(binding().styleOne.rvMakeTop).isEmpty());
    }
}
