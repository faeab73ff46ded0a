// Stand-in for the maker's log-upload service com.tcsl.logfeedback (not served): who sends the logs.
package com.tcsl.logfeedback;

public class FeedbackInfo {
    final String phone;
    final String appVersion;
    final String shopName;
    final String appName;
    final String deviceId;
    final String remark;

    public FeedbackInfo(String phone, String appVersion, String shopName, String appName, String deviceId, String remark) {
        this.phone = phone;
        this.appVersion = appVersion;
        this.shopName = shopName;
        this.appName = appName;
        this.deviceId = deviceId;
        this.remark = remark;
    }
}
