/*
 * Fixed locations under external storage: an app root with export, log and apk folders and a
 * properties file, plus a flavor-dependent project root. createDirectories makes the four folders.
 */
package cn.com.pelribex.xiaomancall;

import android.os.Environment;

import java.io.File;

public class AppPaths {
    /**
     * 应用存储根目录
     */
    public final static String ROOT_DIR = Environment.getExternalStorageDirectory() + "/demo_xiaoman_call";
    /**
     * 导出目录
     */
    public final static String EXPORT_DIR = ROOT_DIR + "/export";
    /**
     * 日志存储目录
     */
    public final static String LOG_DIR = ROOT_DIR + "/log";
    /**
     * APK 目录
     */
    public final static String APK_DIR = ROOT_DIR + "/apk";
    /**
     * 项目根目录
     */
    public final static String PROJECT_ROOT = Environment.getExternalStorageDirectory().getPath() + flavorDirectory();
    /**
     * 应用需要用的目录
     */
    private static final String[] DIRS = {ROOT_DIR, EXPORT_DIR, LOG_DIR, APK_DIR};
    /**
     * 配置文件 路径全名
     */
    public final static String CODE_PROPERTIES_PATH = ROOT_DIR + "/code.properties";
    public static int pageRotateSeconds = 8;

    public static void createDirectories() {
        // mkdir makes only one level, so ROOT_DIR comes first in DIRS and exists before its three
        // subfolders are made.
        for (String dir : DIRS) {
            File file = new File(dir);
            if (!file.exists()) file.mkdir();
        }
    }
    /**
     * Runs during static init for PROJECT_ROOT. Any flavor other than exactly "xiaoman" gets
     * "/xiaomancallpro/".
     */
    public static String flavorDirectory(){
        // The normal flavor gets "/xiaomancallpro/".
        return "xiaoman".equals(BuildConfig.FLAVOR)? "/xiaomancall/" : "/xiaomancallpro/";
    }
}
