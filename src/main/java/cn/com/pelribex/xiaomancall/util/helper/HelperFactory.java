/*
 * Holds one HelperManager, created eagerly when the class loads, and returns that same object on
 * every call.
 */
package cn.com.pelribex.xiaomancall.util.helper;

public class HelperFactory {
    private static final HelperManager helper = new HelperManager();

    /**
     * All view models share the one instance.
     */
    public static HelperManager getHelper() {
        return helper;
    }
}
