/*
 * Answer of getPicUpdate, filled by Gson. It carries several display sources at once: the
 * ForXiaoMan picture and its code, the master, QR code and logo images, a carousel list with its
 * code and interval, a video, and a single picture with its code. showType alone has a setter, so
 * it is the only field that changes after parsing.
 */
package cn.com.pelribex.xiaomancall.http.bean.response;

import cn.com.pelribex.xiaomancall.http.bean.request.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures and video of the display. URLs are relative to AppSettings.getBaseUrl(); codes are
 * the pictures' checksums.
 */
public class PicResponse {
    private String picCodeForXiaoMan;
    private String picUrlForXiaoMan;
    private String urlMaster;
    private String urlQRCode;
    private String urlForLogo;
    /**
     * Starts as an empty list. An absent key keeps that list, while an explicit JSON null makes
     * Gson set the field to null.
     */
    private List<BannerBean> picUrls = new ArrayList<>();
    private String picLoopCode;
    /**
     * Carousel interval in seconds.
     */
    private int picLoopInterval;
    private String videoUrl;
    private String picUrl;
    private String picCode;
    /**
     * Set by the app, not the server: 1 carousel, 2 video, 3 picture.
     */
    private int showType;

    public String getPicCodeForXiaoMan() {
        return picCodeForXiaoMan;
    }

    public String getPicUrlForXiaoMan() {
        return picUrlForXiaoMan;
    }

    public String getUrlMaster() {
        return urlMaster;
    }

    public String getUrlQRCode() {
        return urlQRCode;
    }

    public String getUrlForLogo() {
        return urlForLogo;
    }

    public List<BannerBean> getPicUrls() {
        return picUrls;
    }

    public String getPicLoopCode() {
        return picLoopCode;
    }

    public int getPicLoopInterval() {
        return picLoopInterval;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicCode() {
        return picCode;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
