package cn.com.pelribex.xiaomancall.ui.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.Duration;

import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class AutoFinishTest extends AppTestBase {

    @Test
    public void anExpiredCallIsReportedFinished() {
        AppSettings.setShowTime(2);
        long bsId = addOrder("{orderCode:'A21',saleTypeId:'2',itemList:[{name:'可乐',quantity:'1'}]}");
        launch();
        pos.call(bsId, null, false);
        waitUntil(() -> "A21".equals(binding().styleOne.tvCallNumber.getText().toString()));
        idle(2000);

        // With show time 2, the call is still open after 100 seconds but finished within the next
        // 30; the timers only move through advance.
        advance(Duration.ofSeconds(100));
        assertEquals("called", pos.state(bsId));
        advance(Duration.ofSeconds(30));
        waitUntil(() -> "finished".equals(pos.state(bsId)));
        waitUntil(() -> !AppSettings.getCalledData().contains("\"bsId\":" + bsId));
        waitUntil(() -> binding().styleOne.rvCalledTop.getAdapter().getItemCount() == 0);
    }

    @Test
    public void beforeProtocol1135NothingIsReported() {
        AppSettings.setProtocolVersion("1.1.3.4");
        AppSettings.setShowTime(1);
        long bsId = addOrder("{orderCode:'A22',saleTypeId:'2',itemList:[{name:'可乐',quantity:'1'}]}");
        launch();
        pos.call(bsId, null, false);
        waitUntil(() -> "A22".equals(binding().styleOne.tvCallNumber.getText().toString()));
        idle(2000);
        advance(Duration.ofSeconds(70));
        waitUntil(() -> !AppSettings.getCalledData().contains("\"bsId\":" + bsId));
        idle(300);
        assertEquals("called", pos.state(bsId));
    }
}
