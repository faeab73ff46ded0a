/*
 * Answer of checkAppUpdate, filled by Gson: the version string and the path of the app file.
 */
package cn.com.pelribex.xiaomancall.http.bean;

public class AppUpdateResponse {
    private String appVersion;
    /**
     * Relative to AppSettings.getBaseUrl().
     */
    private String appUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
