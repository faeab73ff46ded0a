// Stand-in for the device that runs the app: Robolectric (the host) starts the POS server
// stand-in and the real MyApplication and MainActivity from the manifest, with the app's IP
// setting pointed at 127.0.0.1, keeps them running, then prints the texts the screen shows and
// writes a PNG of the window. Started by the README's start command.
package cn.com.pelribex.xiaomancall.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.setting.basic.BasicSettingViewModel;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import pos.PosServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final String[] VOICES = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "W", "M", "Z", "T", "hao", "qing", "qingqucan", "shi", "bai"};

    /** The host's audio: Robolectric plays nothing, so each voice file gets a duration. */
    public static void registerVoiceFiles(int millis) {
        for (String name : VOICES) {
            String path = new File(AppPaths.PROJECT_ROOT, name + ".mp3").getAbsolutePath();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
    }

    /** The device starts the manifest's content providers (Robolectric leaves that to its host). */
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** The device's network is Wi-Fi (the video player starts only on Wi-Fi). */
    public static void connectWifi() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected Wi-Fi network whatever the machine running this
        // is connected to.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper alongside the app's own threads for the given time. */
    public static void run(long millis) {
        // A device's main looper runs each message when it falls due. Here the main looper
        // advances only in 50 ms steps of its own clock after each real 50 ms sleep, so
        // main-thread work lands on those steps, and an interrupt returns with the rest of the
        // time unrun.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void printTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The window, with the dialog on top of it (centred) when one is open. */
    public static void screenshot(View root, Dialog dialog, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        PosServer pos = new PosServer(new File(System.getProperty("host.files", "stubs/server/files")));
        pos.start();
        // The app's own connect test, as a person would run it in the settings dialog.
        new BasicSettingViewModel(RuntimeEnvironment.getApplication()).connect("127.0.0.1");
        for (int i = 0; i < 200 && !"127.0.0.1".equals(AppSettings.getIp()); i++) {
            run(50);
        }
        if (!"127.0.0.1".equals(AppSettings.getIp())) {
            throw new IllegalStateException("the connect test to 127.0.0.1 did not succeed");
        }
        AppSettings.setCheckedStyle(Integer.getInteger("host.style", AppSettings.getCheckedStyle()));
        installProviders();
        registerVoiceFiles(400);
        connectWifi();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        run(Long.getLong("host.seconds", 10) * 1000);
        Dialog dialog = null;
        String tab = System.getProperty("host.settings");
        if (tab != null) {
            // opens the settings as a person would, with the menu key, and picks the tab
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            run(300);
            dialog = ShadowDialog.getLatestDialog();
            int id = "kds".equals(tab) ? R.id.rb_select_kds : "style".equals(tab) ? R.id.rb_select_style : R.id.rb_base_setting;
            dialog.findViewById(id).performClick();
            run(1000);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        printTexts(root, texts);
        if (dialog != null) {
            texts.append("--- dialog ---\n");
            printTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("=== screen texts ===\n" + texts + "====================");
        String shot = System.getProperty("host.shot", "target/screen.png");
        screenshot(root, dialog, shot);
        System.out.println("screenshot: " + new File(shot).getAbsolutePath());
        pos.stop();
    }
}
