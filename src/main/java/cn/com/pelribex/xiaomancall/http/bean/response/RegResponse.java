/*
 * Answer of regDev, filled by Gson: the protocol version, the shop name and the voice file path.
 * BGY is a boxed Boolean, so it is null when absent. Gson matches its key exactly, case included.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

public class RegResponse {
    private String protocolVersion;
    private String shopName;
    /**
     * Path of the voice files, relative to AppSettings.getBaseUrl().
     */
    private String voiceFileUrl;
    private Boolean BGY;

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getShopName() {
        return shopName;
    }

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public Boolean getBGY() {
        return BGY;
    }
}
