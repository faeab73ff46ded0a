/*
 * Static accessors over one shared-preferences file for device id, server IP, protocol version,
 * picture hash, shop name, order-taking switches, display and voice options. Each getter supplies
 * its own default for an absent key. URLs are rebuilt from the stored IP on every call.
 */
package cn.com.pelribex.xiaomancall.util;

import android.text.TextUtils;

import cn.com.pelribex.xiaomancall.base.MyApplication;

/**
 * Renaming any key string here leaves earlier saved values unread. Setters passing true commit
 * synchronously. putString, putInt and putBoolean apply asynchronously.
 */
public class AppSettings {
    /**
     * Created when the class first loads. If MyApplication.getInstance is still null then, the
     * wrapper's getSharedPreferences call throws NullPointerException. getInstance caches one
     * wrapper per name, so every caller shares it.
     */
    private static SharedPrefsUtils prefs = SharedPrefsUtils
            .getInstance(MyApplication.getInstance(), "xiaoman");

    /**
     * ---- DevID ----
     */
    public static String getDevId() {
        // getString yields an empty string for a missing key, and TextUtils.isEmpty treats that as
        // absent.
        String devId = prefs.getString("DevID");
        if (TextUtils.isEmpty(devId)) {
            // DeviceIdUtils stores its result back through setDevId, so later calls find the id in
            // preferences.
            devId = DeviceIdUtils.getDeviceId();
        }
        return devId;
    }

    public static void setDevId(String id) {
        prefs.putString("DevID", id);
    }

    /**
     * ---- Ip ----
     */

    public static String getIp() {
        // Falls back to a fixed IP when none has been saved.
        return prefs.getStringOrDefault("Ip", "192.168.0.1"); // 备用IP
    }


    public static void setIp(String ip) {
        prefs.putString("Ip", ip);
    }


    public static int getSizeModel() {
        return prefs.getInt("size_model", 2);
    }


    public static String getBaseUrl() {
        // Built from getIp on each call, so an IP saved with setIp applies to the next URL
        // requested.
        return "http://" + getIp() + ":7001";
    }

    public static String getOrderReceiveUrl() {
        return "http://" + getIp() + ":7001/cy7/canyin/ordererreceive/";
    }

    /**
     * ----协议版本号 ----
     */
    public static void setProtocolVersion(String protocolVersion) {
        prefs.putString("ProtocolVersion", protocolVersion, true);
    }

    public static String getProtocolVersion() {
        // Returns an empty string, not null, when no version is saved.
        return prefs.getString("ProtocolVersion");
    }


    /**
     * ---- 图片MD5值 ----
     */
    public static void setPicMd5(String md5) {
        prefs.putString("pic_md5", md5, true);
    }

    public static String getPicMd5() {
        return prefs.getStringOrDefault("pic_md5", "");
    }

    /**
     * ---- 店名 ----
     */
    public static void setShopName(String shopName) {
        prefs.putString("shopName", shopName, true);
    }

    public static String getShopName() {
        return prefs.getStringOrDefault("shopName", "");
    }

    /**
     * ---- 最新订单编号 ----
     */
    public static void setOrderCode(String orderCode) {
        prefs.putString("orderCode", orderCode, true);
    }

    public static String getOrderCode() {
        return prefs.getStringOrDefault("orderCode", "");
    }

    /**
     * ---- 最新bsId ----
     */

    public static void setBsIdForNow(long bsId) {
        prefs.putLong("bsIdForNow", bsId, true);
    }

    public static long getBsIdForNow() {
        // Returns -1 when nothing has been saved.
        return prefs.getLong("bsIdForNow", -1);
    }

    /**
     * ---- 显示的个数 ----
     */
    public static int getNum() {
        return prefs.getInt("num", 4);
    }

    public static void setNum(int num) {
        prefs.putInt("num", num);
    }

    /**
     * ---- 是否可用 ----
     */
    public static void setAvailable(boolean available) {
        prefs.putBoolean("isAvailable", available);
    }

    public static boolean isAvailable() {
        return prefs.getBoolean("isAvailable", true);
    }

    /**
     * ---- 获取本地保存的音频版本 ----
     */
    public static int getVoiceVersion() {
        return prefs.getInt("voiceVersion", 0);
    }


    public static void setVoiceVersion(int versionNum) {
        prefs.putInt("voiceVersion", versionNum);
    }


    /**
     * ----保存叫号主体内容用于二次叫号----
     */


    public static void setCalledData(String data) {
        prefs.putString("calledData", data, true);
    }

    public static String getCalledData() {
        // Returns null when nothing is saved, unlike the getters above that default to an empty
        // string.
        return prefs.getStringOrDefault("calledData", null);
    }

    /**
     * ----保存语音文件地址----
     */

    public static void setVoiceFileUrl(String url) {
        prefs.putString("voiceFileUrl", url, true);
    }

    public static String getVoiceFileUrl() {
        return prefs.getStringOrDefault("voiceFileUrl", null);
    }


    /**
     * ---- 接单状态 ----
     */
    public static void setEatIn(Boolean eatIn) {
        prefs.putBoolean("eatIn", eatIn, true);
    }

    public static Boolean getEatIn() {
        // The four order-type switches here all default to true, so each is on until it is turned
        // off.
        return prefs.getBoolean("eatIn", true);
    }

    public static void setTakeOut(Boolean b) {
        prefs.putBoolean("takeOut", b, true);
    }

    public static Boolean getTakeOut() {
        return prefs.getBoolean("takeOut", true);
    }

    public static void setOutGoing(Boolean b) {
        prefs.putBoolean("outGoing", b, true);
    }

    public static Boolean getOutGoing() {
        return prefs.getBoolean("outGoing", true);
    }

    public static void setTakeTheir(Boolean b) {
        prefs.putBoolean("takeTheir", b, true);
    }

    public static Boolean getTakeTheir() {
        return prefs.getBoolean("takeTheir", true);
    }


    /**
     * ---- 显示样式 ----
     */
    public static void setCheckedStyle(int i) {
        prefs.putInt("checkedStyle", i);
    }

    public static int getCheckedStyle() {
        return prefs.getInt("checkedStyle", 1);// 单选按钮选中号
    }

    /**
     * ---- 定制模式 ----
     */
    public static void setCustomMode(Boolean b) {
        // The stored key differs from the method name. Readers and writers must keep using the
        // same key string.
        prefs.putBoolean("isBGY", b, true);
    }

    public static Boolean isCustomMode() {
        return prefs.getBoolean("isBGY", false);
    }

    /**
     * ---- KDS ----
     */
    public static String getKdsId() {
        // Returns the string "-1" when no id is saved.
        return prefs.getStringOrDefault("kds_id", "-1");
    }

    public static void setKdsId(String kdsId) {
        prefs.putString("kds_id", kdsId, true);
    }

    public static void setEnableKds(Boolean b) {
        prefs.putBoolean("enableKds", b, true);
    }

    public static Boolean isEnableKds() {
        return prefs.getBoolean("enableKds", false);// 是否KDS
    }

    /**
     * ----是否开启语音----
     */
    public static Boolean isOpenVoice() {
        return prefs.getBoolean("isOpenVoice", false);
    }

    public static void setOpenVoice(Boolean b) {
        prefs.putBoolean("isOpenVoice", b);
    }


    /**
     * ---- 展示停留时间 ----
     */
    public static int getShowTime() {
        return prefs.getInt("show_time", 5);// 默认5分钟
    }


    public static void setShowTime(int showTime) {
        prefs.putInt("show_time", showTime, true);
    }

    public static long getShowTimeMillis() {
        // Converts minutes to milliseconds: the default 5 gives 5 * 60 * 1000 = 300000. The
        // product is computed in int and only then widened to long.
        return getShowTime() * 60 * 1000;
    }
}
