/*
 * Checks the KDS list that SelectKdsViewModel loads from pos, and how a chosen KDS filters orders
 * and calls on the main screen.
 */
package cn.com.pelribex.xiaomancall.ui.setting.kds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class KdsTest extends AppTestBase {

    @Test
    public void theKdsListComesFromTheServerWithTheStoredOneSelected() {
        // The stored id 2 matches the second entry of the served list, so only that entry comes
        // back selected.
        AppSettings.setKdsId("2");
        SelectKdsViewModel viewModel = new SelectKdsViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadKdsInfo();
        waitUntil(() -> viewModel.kdsInfoLiveData.getValue() != null);
        assertEquals("凉菜", viewModel.kdsInfoLiveData.getValue().getKdsInfoList().get(1).getName());
        assertEquals(false, viewModel.kdsInfoLiveData.getValue().getKdsInfoList().get(0).isAlreadySelected());
        assertEquals(true, viewModel.kdsInfoLiveData.getValue().getKdsInfoList().get(1).isAlreadySelected());
    }

    @Test
    public void aChosenKdsFiltersTheOrdersAndIgnoresOtherKdsCallAndFinish() {
        AppSettings.setEnableKds(true);
        AppSettings.setKdsId("2");
        long hot = addOrder("{orderCode:'A41',saleTypeId:'2',kdsId:'1',itemList:[{name:'炒饭',quantity:'1'}]}");
        long cold = addOrder("{orderCode:'B42',saleTypeId:'2',kdsId:'2',itemList:[{name:'凉面',quantity:'1'}]}");
        launch();
        waitUntil(() -> binding().styleOne.rvMakeTop.getChildCount() == 1);
        assertEquals("B42", names(binding().styleOne.rvMakeTop).get(0));

        int requests = pos.requestCount();
        pos.call(hot, "1", true);
        idle(500);
        assertEquals(requests, pos.requestCount());

        pos.call(cold, "2", true);
        waitUntil(() -> "B42".equals(binding().styleOne.tvCallNumber.getText().toString()));
    }
}
