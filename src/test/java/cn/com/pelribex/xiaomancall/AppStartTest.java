/*
 * Checks that the launcher intent opens MainActivity with only the first layout style visible, and
 * that the screen is scaled to the design width.
 */
package cn.com.pelribex.xiaomancall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelribex.xiaomancall.base.MyApplication;
import cn.com.pelribex.xiaomancall.binding.ActivityMainBinding;
import cn.com.pelribex.xiaomancall.ui.main.MainActivity;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherStartsMainActivityInStyleOne() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the package's launch intent proves the manifest marks MainActivity as the
        // launcher, not just that the class can be built.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        ActivityMainBinding binding = binding();
        assertEquals(View.VISIBLE, binding.styleOne.layoutRoot.getVisibility());
        assertEquals(View.GONE, binding.styleTwo.layoutRoot.getVisibility());
        assertEquals(View.GONE, binding.styleThree.layoutRoot.getVisibility());
        assertEquals(View.GONE, binding.styleFour.layoutRoot.getVisibility());
        // AutoSize scales the 1080-wide design to the 1920-pixel screen
        assertEquals(1920f / 1080, controller.get().getResources().getDisplayMetrics().density, 0.01f);
    }
}
