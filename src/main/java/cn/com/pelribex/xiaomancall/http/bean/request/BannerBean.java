/*
 * Filled by Gson from the picUrls list of PicResponse. It has no setter, so only parsing sets the
 * URL.
 */
package cn.com.pelribex.xiaomancall.http.bean.request;

/**
 * One picture of the style-four carousel; the URL is relative to AppSettings.getBaseUrl().
 */
public class BannerBean {
    private String picLoopUrl;

    public String getPicLoopUrl() {
        return picLoopUrl;
    }
}
