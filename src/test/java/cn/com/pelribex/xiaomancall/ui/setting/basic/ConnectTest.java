package cn.com.pelribex.xiaomancall.ui.setting.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class ConnectTest extends AppTestBase {

    @Test
    public void connectTestRegistersTheDeviceOrSaysWhy() {
        BasicSettingViewModel viewModel = new BasicSettingViewModel(RuntimeEnvironment.getApplication());
        // Three parts are not an address, so the toast is already set after a 10 ms idle.
        viewModel.connect("192.168.1");
        idle(10);
        assertEquals("请输入正确的ip地址", viewModel.toast.getValue());

        viewModel.connect("127.0.0.2");
        // A failed connect marks the settings unavailable.
        waitUntil(() -> !AppSettings.isAvailable());

        // A success copies the server's protocol version, shop name and voice URL into
        // AppSettings, and BGY true turns custom mode on.
        pos.setSettings(json("{protocolVersion:'1.1.3.4',shopName:'测试店',voiceFileUrl:'/v/',BGY:true}"));
        viewModel.connect("127.0.0.1");
        waitUntil(() -> Boolean.TRUE.equals(viewModel.closeEvent.getValue()));
        assertTrue(AppSettings.isAvailable());
        assertTrue(pos.devices().contains(AppSettings.getDevId()));
        assertEquals("1.1.3.4", AppSettings.getProtocolVersion());
        assertEquals("测试店", AppSettings.getShopName());
        assertEquals("/v/", AppSettings.getVoiceFileUrl());
        assertTrue(AppSettings.isCustomMode());
        assertEquals("连接成功", viewModel.toast.getValue());
        assertFalse(pos.devices().isEmpty());
    }
}
