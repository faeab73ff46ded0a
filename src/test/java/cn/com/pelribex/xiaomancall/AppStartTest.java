package cn.com.pelribex.xiaomancall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.pelribex.xiaomancall.base.MyApplication;
import cn.com.pelribex.xiaomancall.binding.ActivityMainBinding;
import cn.com.pelribex.xiaomancall.ui.main.MainActivity;
import cn.com.pelribex.xiaomancall.util.AppSettings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppStartTest {

    @Test
    public void launcherStartsMainActivityInStyleOne() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AppSettings.setIp("127.0.0.1");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ActivityMainBinding binding = android.databinding.DataBindingUtil.findBinding(
                activity.findViewById(R.id.iv_setting));
        assertEquals(View.VISIBLE, binding.styleOne.layoutRoot.getVisibility());
        assertEquals(View.GONE, binding.styleTwo.layoutRoot.getVisibility());
        assertEquals(View.GONE, binding.styleThree.layoutRoot.getVisibility());
        assertEquals(View.GONE, binding.styleFour.layoutRoot.getVisibility());
    }
}
