/*
 * Feeds a scanned code to MainActivity as key events ended by Enter, then checks that a known bsId
 * finishes the order and an unknown code shows a toast.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelribex.xiaomancall.AppTestBase;

public class ScanTest extends AppTestBase {

    @Test
    public void aScannedCodeFinishesThatOrder() {
        long bsId = addOrder("{orderCode:'A31',itemList:[{name:'可乐',quantity:'1'}]}");
        MainActivity activity = launch();
        pos.call(bsId, null, false);
        scan(activity, String.valueOf(bsId));
        waitUntil(() -> "finished".equals(pos.state(bsId)));

        // The pause separates the two scans, so the second code is not appended to the first.
        idle(600);
        scan(activity, "ab");
        waitUntil(() -> "请扫描正确的条码或二维码".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void scan(MainActivity activity, String code) {
        for (char c : code.toCharArray()) {
            // Digits and lowercase letters map to keycodes by their offset from KEYCODE_0 and
            // KEYCODE_A.
            int key = Character.isDigit(c) ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (c - 'a');
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(300);
    }
}
