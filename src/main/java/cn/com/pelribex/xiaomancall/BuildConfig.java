package cn.com.pelribex.xiaomancall;

/**
 * Build constants that the Android build would generate; these sources are the "normal" flavor.
 */
public final class BuildConfig {
    public static final String FLAVOR = "normal";
}
