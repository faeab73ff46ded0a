/*
 * Base for every app test: it starts one shared POS server per JVM, resets it and the app's stored
 * settings before each test, and tears down the activity afterwards. Tests call launch to start
 * MainActivity and then wait until the server has seen the first connections. idle, advance and
 * waitUntil drive time forward: the main looper runs through Robolectric, the Rx timers through a
 * TestScheduler, and background threads run on real sleeps. The helpers read views and the view
 * model from whichever MainActivity is currently resumed.
 */
package cn.com.pelribex.xiaomancall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.pelribex.xiaomancall.binding.ActivityMainBinding;
import cn.com.pelribex.xiaomancall.host.AppHost;
import cn.com.pelribex.xiaomancall.ui.main.MainActivity;
import cn.com.pelribex.xiaomancall.ui.main.MainViewModel;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import pos.PosServer;

/**
 * Runs the app against the POS server stand-in on 127.0.0.1:7001: a device that has connected
 * before (protocol 1.1.3.5), with fresh settings for every test. App classes are instrumented so
 * that their clock is the host's; the app's timers (Rx intervals) run on {@link #timers}, and
 * {@link #advance(Duration)} moves both on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", instrumentedPackages = "cn.com.pelribex.xiaomancall")
public abstract class AppTestBase {
    protected static PosServer pos;
    protected static File served;
    protected static TestScheduler timers;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServerAndSettings() throws Exception {
        // A new TestScheduler each test starts the timers at time zero with no actions left over
        // from a previous test.
        timers = new TestScheduler();
        // Every Rx computation scheduler, including the default one behind interval and timer, now
        // resolves to timers, so those timers only fire when the test triggers or advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        // The server and its served folder are created once and kept across tests; reset below
        // clears its per-test state.
        if (pos == null) {
            served = Files.createTempDirectory("pos").toFile();
            pos = new PosServer(served);
            pos.start();
        }
        // one device: its external storage stays where AppPaths first found it
        ShadowEnvironment.setExternalStorageDirectory(new File(AppPaths.ROOT_DIR).getParentFile().toPath());
        pos.reset();
        Field field = AppSettings.class.getDeclaredField("prefs");
        field.setAccessible(true);
        Object prefs = field.get(null);
        Field inner = prefs.getClass().getDeclaredField("mPreferences");
        inner.setAccessible(true);
        ((SharedPreferences) inner.get(prefs)).edit().clear().commit();
        AppSettings.setIp("127.0.0.1");
        AppSettings.setProtocolVersion("1.1.3.5");
        AppSettings.setVoiceFileUrl("/voice/");
        AppHost.installProviders();
        AppHost.registerVoiceFiles(100);
        AppHost.connectWifi();
    }

    @After
    public void closeApp() {
        if (controller != null) {
            // The push connection is closed first so the server stops counting this device before
            // the next test resets it.
            viewModel().disconnect();
            // A recreated activity is not driven by controller, so the lifecycle is only wound
            // down when the controller's own instance is still the resumed one.
            if (activity() == controller.get()) {
                controller.pause().stop().destroy();
            }
            controller = null;
        }
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the push socket, the two first order fetches, the media and the update check
        waitUntil(() -> pos.connectedDevices() > 0 && pos.requestCount() >= 5);
        idle(300);
        return controller.get();
    }

    /** The resumed MainActivity: after a recreate() that is no longer the launched one. */
    protected MainActivity activity() {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return controller.get();
    }

    protected ActivityMainBinding binding() {
        // Any view inside the main layout works as a key for findBinding; the settings icon is
        // used because it exists in every style.
        return android.databinding.DataBindingUtil.findBinding(activity().findViewById(R.id.iv_setting));
    }

    protected MainViewModel viewModel() {
        return ViewModelProviders.of(activity()).get(MainViewModel.class);
    }

    /** Lets the app's threads and the main looper run for about the given time. */
    protected static void idle(long millis) {
        // Runs in 10 ms rounds; idle(300) makes 30 rounds. Each round fires due timer actions
        // without moving the timer clock, lets the main looper run 10 ms, and sleeps 10 ms of real
        // time for background threads.
        for (long t = 0; t < millis; t += 10) {
            timers.triggerActions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle drains main-looper work posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Time passes: the host's clock first, then the app's timers. */
    protected static void advance(Duration duration) {
        // The looper clock moves before the timers, so work a timer posts reads the later time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        timers.advanceTimeBy(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        // The short idle lets the threads handle whatever the timer actions started.
        idle(100);
    }

    /** The order codes a list shows. */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only attached child rows are read, so an item scrolled out of view or not yet laid out
        // is missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // A real-time budget of 15 seconds; each failed check calls idle(10), so the app keeps
        // running while the test polls.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            idle(10);
        }
    }

    protected static long addOrder(String json) {
        // Returns the id the server gives the new order, which tests later pass to pos.call,
        // refund and state.
        return pos.addOrder(JsonParser.parseString(json).getAsJsonObject());
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
