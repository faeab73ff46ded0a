/*
 * Drives the settings dialog with the real activity, once as style 1 and once as style 3, whose
 * dialog and number chooser sit under other fragment tags. Each test sets the style, launches, and
 * opens the dialog with openByMenuKey, which also stores it in dialog. It then acts through view
 * and click, each click idling 100 ms so posted work runs. A close recreates MainActivity, checked
 * by identity; saved values are read back through AppSettings and server effects through pos.
 */
package cn.com.pelribex.xiaomancall.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.ui.main.MainActivity;
import cn.com.pelribex.xiaomancall.util.AppLog;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import com.evtator.LiveDataBus;

/** The settings dialog of styles one, two and four, and the portrait one of style three. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {
    private final int style;
    /**
     * Set by openByMenuKey, or by hand after another way of opening; view and click read it.
     */
    private DialogFragment dialog;

    public SettingsTest(int style) {
        this.style = style;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "style {0}")
    public static List<Object[]> styles() {
        return Arrays.asList(new Object[]{1}, new Object[]{3});
    }

    @Test
    public void opensWithItsTabsGatedAndClosesEachWay() {
        AppSettings.setCheckedStyle(style);
        launch();
        openByMenuKey();
        assertEquals(View.VISIBLE, view(R.id.rb_select_kds).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rb_select_style).getVisibility());
        assertTrue(view(R.id.et_ip).isShown());
        MainActivity before = activity();
        click(R.id.btn_close);
        assertClosedAndRecreated(before);

        AppSettings.setProtocolVersion("1.1.3.3");
        AppSettings.setCustomMode(true);
        before = activity();
        binding().leftMenu.performClick();
        idle(100);
        dialog = settingsDialog();
        // custom mode hides the style tab of the landscape dialog and the KDS tab of the portrait one
        assertEquals(style == 3 ? View.GONE : View.VISIBLE, view(R.id.rb_select_kds).getVisibility());
        assertEquals(style == 3 ? View.VISIBLE : View.GONE, view(R.id.rb_select_style).getVisibility());
        // A back key-down alone closes the dialog and recreates the screen.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertClosedAndRecreated(before);

        // versions compare part by part: a tenth release is newer than 1.1.3.3
        AppSettings.setProtocolVersion("1.1.10.0");
        AppSettings.setCustomMode(false);
        openByMenuKey();
        assertEquals(View.VISIBLE, view(R.id.rb_select_kds).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rb_select_style).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_synvoice).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.cb_take_their).getVisibility());

        // a false on the close bus keeps the dialog open and brings no further value
        LiveDataBus.BusMutableLiveData<Boolean> close = LiveDataBus.Companion.getInstance().busFor("close", Boolean.class);
        // Every delivered value is collected, so a second close posted in response would show up
        // as a second value.
        List<Boolean> values = new ArrayList<>();
        Observer<Boolean> counter = values::add;
        close.observeForever(counter);
        values.clear(); // observeForever hands over the value the bus holds
        close.setValue(false);
        // Twenty single main-looper tasks let work posted in response to the false run before the
        // count is read; only the false itself may arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        close.removeObserver(counter);
        assertEquals(1, values.size());
        assertTrue(dialog.getDialog().isShowing());
    }

    /**
     * The menu starts hidden, shifted left by its own width; a rightward fling brings it to 0 and
     * a leftward one hides it again.
     */
    @Test
    public void flingsShowAndHideTheLeftMenu() {
        AppSettings.setCheckedStyle(style);
        launch();
        View menu = binding().leftMenu;
        assertEquals(-menu.getLayoutParams().width, menu.getTranslationX(), 0f);
        fling(100, 600);
        assertEquals(0f, menu.getTranslationX(), 0f);
        fling(600, 100);
        assertEquals(-menu.getLayoutParams().width, menu.getTranslationX(), 0f);
    }

    /**
     * Sends a down, then five equal moves 10 ms apart, then an up at 60 ms, all at y 10. From 100
     * to 600 the moves land on 200, 300, 400, 500 and 600. The 400 ms idle lets the menu's
     * animation finish before translationX is read.
     */
    private void fling(float fromX, float toX) {
        View content = binding().contentLayout;
        long t = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        for (int i = 1; i <= 5; i++) {
            content.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 10, 0));
        }
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 10, 0));
        idle(400);
    }

    @Test
    public void basicTabEditsTheAddressAndSavesItsOptions() {
        AppSettings.setCheckedStyle(style);
        launch();
        openByMenuKey();
        TextView ip = (TextView) view(R.id.et_ip);
        assertEquals("127.0.0.1", ip.getText().toString());
        assertEquals("设备ID：" + AppSettings.getDevId(), ((TextView) view(R.id.tv_devid)).getText().toString());
        for (int i = 0; i < 10; i++) {
            click(R.id.btn_del);
        }
        assertEquals("", ip.getText().toString());
        click(R.id.btn_one);
        click(R.id.btn_point);
        click(R.id.btn_two);
        assertEquals("1.2", ip.getText().toString());
        click(R.id.btn_confirm);
        assertEquals("请输入正确的ip地址", ShadowToast.getTextOfLatestToast());

        // The checkboxes save at once with no confirm: eat-in turns off and open voice on.
        click(R.id.cb_eatin);
        click(R.id.cb_open_voice);
        assertFalse(AppSettings.getEatIn());
        assertTrue(AppSettings.isOpenVoice());

        // Two steps down on the picker land on 7, which confirm saves and the row shows; five
        // steps and cancel then leave 7 stored.
        chooseShowTime(2, R.id.btn_confirm);
        assertEquals(7, AppSettings.getShowTime());
        assertEquals("7", ((TextView) view(R.id.die_outtime)).getText().toString());
        chooseShowTime(5, R.id.btn_cancel);
        assertEquals(7, AppSettings.getShowTime());

        click(R.id.btn_del);
        click(R.id.btn_del);
        for (int key : new int[]{R.id.btn_two, R.id.btn_seven, R.id.btn_point, R.id.btn_zero, R.id.btn_point, R.id.btn_zero,
                R.id.btn_point, R.id.btn_one}) {
            click(key);
        }
        assertEquals("127.0.0.1", ip.getText().toString());
        MainActivity before = activity();
        click(R.id.btn_confirm);
        waitUntil(() -> activity() != before);
        assertTrue(pos.devices().contains(AppSettings.getDevId()));
        assertNull(settingsDialog());
    }

    /**
     * Without a voice file URL the sync asks for a connect test first. With /voice/ it copies each
     * served file into PROJECT_ROOT, each holding its served text. Once qing.mp3 is gone from the
     * server, the whole sync reports failure.
     */
    @Test
    public void basicTabSyncsTheVoiceFilesFromTheServer() throws Exception {
        AppSettings.setCheckedStyle(style);
        AppSettings.setVoiceFileUrl(null);
        File voice = new File(served, "voice");
        voice.mkdirs();
        String[] names = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "hao", "qingqucan", "W", "M", "Z", "T", "qing"};
        for (String name : names) {
            Files.write(new File(voice, name + ".mp3").toPath(), ("served " + name).getBytes());
        }
        launch();
        openByMenuKey();
        click(R.id.ll_synvoice);
        assertEquals("当前声音文件路径为空，请先进行连接测试！！", ShadowToast.getTextOfLatestToast());

        AppSettings.setVoiceFileUrl("/voice/");
        click(R.id.ll_synvoice);
        waitUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        for (String name : names) {
            assertEquals("served " + name, new String(Files.readAllBytes(new File(AppPaths.PROJECT_ROOT, name + ".mp3").toPath())));
        }

        assertTrue(new File(voice, "qing.mp3").delete());
        click(R.id.ll_synvoice);
        waitUntil(() -> "同步失败: 部分语音文件未找到或命名不正确".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * An empty shop name blocks the upload with a toast, a shop name plus a logged line lets it
     * succeed, and an emptied LOG_DIR gives the nothing-to-upload toast.
     */
    @Test
    public void basicTabUploadsTheLogsThatTheAppWrote() {
        AppSettings.setCheckedStyle(style);
        launch();
        openByMenuKey();
        click(R.id.ll_feedback);
        assertEquals("当前组织信息为空，请先进行连接测试！！", ShadowToast.getTextOfLatestToast());

        AppSettings.setShopName("示例饭店");
        AppLog.log("叫号屏日志");
        click(R.id.ll_feedback);
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        for (File log : new File(AppPaths.LOG_DIR).listFiles()) {
            assertTrue(log.delete());
        }
        click(R.id.ll_feedback);
        waitUntil(() -> "没有可上传的日志".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * pos serves two KDS entries. With the choice off a click only toasts and the id stays -1;
     * turning it on picks the first entry, 1. Clicking the second moves the id and the check marks
     * there, and clicking it again keeps it. Turning the choice off resets the id to -1; after
     * closing, the called data seeded as {} is empty.
     */
    @Test
    public void kdsTabChoosesOneKdsOnlyWhileEnabled() {
        AppSettings.setCheckedStyle(style);
        AppSettings.setCalledData("{}");
        launch();
        openByMenuKey();
        click(R.id.rb_select_kds);
        RecyclerView list = (RecyclerView) view(R.id.rv_kds);
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        assertEquals("请先启用KDS方案选择", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", AppSettings.getKdsId());

        click(R.id.cb_enable_kds);
        assertTrue(AppSettings.isEnableKds());
        assertEquals("1", AppSettings.getKdsId());
        list.getChildAt(1).performClick();
        idle(100);
        assertEquals("2", AppSettings.getKdsId());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_kds)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_kds)).isChecked());
        list.getChildAt(1).performClick();
        assertEquals("2", AppSettings.getKdsId());

        click(R.id.cb_enable_kds);
        assertFalse(AppSettings.isEnableKds());
        assertEquals("-1", AppSettings.getKdsId());
        click(R.id.cb_enable_kds);
        MainActivity before = activity();
        click(R.id.btn_close);
        assertClosedAndRecreated(before);
        assertEquals("", AppSettings.getCalledData());
    }

    /**
     * The list holds the four styles in order, so row other - 1 is style other: style 3 switches
     * to 1 and style 1 to 3. After the recreate that style's layout shows, turned 90 degrees only
     * for style 3.
     */
    @Test
    public void styleTabSavesTheStyleThatTheRecreatedScreenShows() {
        AppSettings.setCheckedStyle(style);
        launch();
        openByMenuKey();
        click(R.id.rb_select_style);
        RecyclerView list = (RecyclerView) view(R.id.rv_style);
        waitUntil(() -> list.getChildCount() == 4);
        int other = style == 3 ? 1 : 3;
        list.getChildAt(other - 1).performClick();
        assertEquals(other, AppSettings.getCheckedStyle());
        MainActivity before = activity();
        click(R.id.btn_close);
        assertClosedAndRecreated(before);
        assertEquals(View.VISIBLE, (other == 3 ? binding().styleThree.layoutRoot : binding().styleOne.layoutRoot).getVisibility());
        assertEquals(other == 3 ? 90f : 0f, binding().contentLayout.getRotation(), 0f);
    }

    private void openByMenuKey() {
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle(100);
        dialog = settingsDialog();
    }

    private DialogFragment settingsDialog() {
        return (DialogFragment) activity().getSupportFragmentManager()
                .findFragmentByTag(style == 3 ? "SettingDialogPort" : "SettingDialog");
    }

    /**
     * Within 200 ms a new activity instance must replace before, with no settings dialog attached.
     */
    private void assertClosedAndRecreated(MainActivity before) {
        idle(200);
        assertNotSame(before, activity());
        assertNull(settingsDialog());
    }

    /**
     * Opens the show time chooser, a child fragment of the settings dialog. It turns the picker
     * one step down per key press and then presses button. After each step, twenty 20 ms frames
     * are drawn into an offscreen bitmap sized to the chooser window.
     */
    private void chooseShowTime(int steps, int button) {
        click(R.id.die_outtime);
        DialogFragment chooser = (DialogFragment) dialog.getChildFragmentManager()
                .findFragmentByTag(style == 3 ? "NumberChoosePortDialog" : "NumberChooseDialog");
        NumberPicker picker = chooser.getDialog().findViewById(R.id.number_picker);
        View window = chooser.getDialog().getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < steps; i++) {
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            // the wheel turns as the screen draws its frames
            for (int f = 0; f < 20; f++) {
                idle(20);
                window.draw(frame);
            }
        }
        chooser.getDialog().findViewById(button).performClick();
        idle(100);
    }

    private View view(int id) {
        return dialog.getDialog().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle(100);
    }
}
