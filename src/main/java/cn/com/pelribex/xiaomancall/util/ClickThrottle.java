/*
 * Reports whether a click comes within 500 ms of the previous one. Every caller shares one static
 * timestamp.
 */
package cn.com.pelribex.xiaomancall.util;

public class ClickThrottle {

    private static long lastClickTime;

    public synchronized static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long elapsed = time -lastClickTime;
        // The time is stored even for rejected clicks, so clicks every 400 ms are rejected after
        // the first. The first call compares against 0 and passes.
        lastClickTime = time;
        if (elapsed<=500) {
            return true;
        }
        return false;
    }
}
