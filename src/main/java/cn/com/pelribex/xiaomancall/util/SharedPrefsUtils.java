package cn.com.pelribex.xiaomancall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.SimpleArrayMap;

/**
 * Wraps one private SharedPreferences file. The put methods with an isCommit flag commit when it is
 * true, and those without it always apply.
 */
public class SharedPrefsUtils {
    private SharedPreferences mPreferences;

    /**
     * Return the {@link SharedPrefsUtils} instance for the given name
     *
     * @return the {@link SharedPrefsUtils} instance for the given name
     */
    public static SharedPrefsUtils getInstance(Context context, String spName) {
        // One instance per file name, and a null or blank name maps to "spUtils". Later calls with
        // the same name get the cached instance and ignore their context.
        if (isBlank(spName)) spName = "spUtils";
        SharedPrefsUtils spUtils = sInstances.get(spName);
        if (spUtils == null) {
            spUtils = new SharedPrefsUtils(context, spName);
            sInstances.put(spName, spUtils);
        }
        return spUtils;
    }

    private static SimpleArrayMap<String, SharedPrefsUtils> sInstances = new SimpleArrayMap<>();

    /**
     * Blocks construction without a context.
     */
    private SharedPrefsUtils() {
        throw new RuntimeException("u cannot init me...");
    }

    private SharedPrefsUtils(Context context, String spName) {
        mPreferences = context.getSharedPreferences(
                spName,
                Context.MODE_PRIVATE
        );
    }


    public void putString(String key, String value) {
        putString(key, value, false);
    }

    /**
     * commit writes to disk before returning. apply updates memory at once and writes later. Each
     * call opens its own editor.
     */
    public void putString(String key, String value, boolean isCommit) {
        if (isCommit) mPreferences.edit().putString(key, value).commit();
        else mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(String key, int value, boolean isCommit) {
        if (isCommit) mPreferences.edit().putInt(key, value).commit();
        else mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putLong(String key, long value, boolean isCommit) {
        if (isCommit) mPreferences.edit().putLong(key, value).commit();
        else mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    /**
     * Put boolean value into preferences.
     *
     * @param key   The key of boolean.
     * @param value The value of boolean.
     */
    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    /**
     * Put boolean value into preferences.
     *
     * @param key   The key of boolean.
     * @param value The value of boolean.
     */
    public void putBoolean(String key, boolean value, boolean isCommit) {
        if (isCommit) mPreferences.edit().putBoolean(key, value).commit();
        else mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Get boolean value from preferences which key is <tt>key</tt>.
     *
     * @param key The key of boolean.
     * @return the value of boolean if it exists or the default value otherwise.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }


    /**
     * True for null, empty or whitespace-only strings.
     */
    private static boolean isBlank(String str) {
        if (str == null) return true;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
