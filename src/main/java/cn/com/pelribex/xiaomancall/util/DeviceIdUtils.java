/*
 * Reads a device id from a properties file, or creates a random one. On every call it writes the
 * id back to both the file and AppSettings.
 */
package cn.com.pelribex.xiaomancall.util;

import android.text.TextUtils;

import cn.com.pelribex.xiaomancall.AppPaths;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.UUID;

public class DeviceIdUtils {

    public static String getDeviceId() {
        // 获取保存的deviceId
        String id = loadDeviceId();
        if (TextUtils.isEmpty(id)) {// 首次调用时生成
            // A UUID without dashes has 32 hex characters, so a new id is always cut below.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        // Only ids longer than 16 characters are truncated and upper-cased. A loaded id of 16 or
        // fewer characters is returned unchanged.
        if (id.length() > 16) {
            id = id.substring(0, 16).toUpperCase();
        }
        // 把新的id缓存起来
        AppSettings.setDevId(id);
        // Rewrites the file even when the id came from it, so a generated id is kept for later
        // loads.
        saveDeviceId(id);
        return id;
    }

    /**
     * 保存deviceId到文件
     */
    private static void saveDeviceId(String id) {
        try {
            Properties property = new Properties();
            property.setProperty("device_id", id);
            FileOutputStream fos = new FileOutputStream(AppPaths.CODE_PROPERTIES_PATH);
            property.store(fos, "");
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的Device_id
     *
     * @return
     */
    private static String loadDeviceId() {
        String result = null;
        try {
            Properties property = new Properties();
            FileInputStream fis = new FileInputStream(AppPaths.CODE_PROPERTIES_PATH);
            property.load(fis);
            fis.close();
            // Any failure, such as a missing file, leaves result null, which getDeviceId treats
            // like an absent id.
            result = property.getProperty("device_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
