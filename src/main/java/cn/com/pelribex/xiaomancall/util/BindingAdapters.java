/*
 * Data-binding adapters that load an image URL into an ImageView with Glide for five layout
 * attributes. They differ in cache signature, placeholder and target size. The first two key the
 * cache on the saved picture MD5, and the rest on the current time.
 */
package cn.com.pelribex.xiaomancall.util;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import cn.com.pelribex.xiaomancall.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

public class BindingAdapters {
    /**
     * 图片
     *
     * @param view
     * @param imgUrl
     */
    @BindingAdapter("imgUrl")
    public static void loadImageUrl(ImageView view, String imgUrl) {
        // The signature becomes part of Glide's cache key, so the cached image is reused until a
        // different MD5 is saved. The image is then fetched again. It is decoded at a fixed
        // 1920x1080 whatever the view's size.
        Glide.with(view.getContext())
                .load(imgUrl)
                .signature(new StringSignature(AppSettings.getPicMd5()))// 可用于缓存
                .placeholder(R.drawable.pic) // 其他占位图
                .error(R.drawable.pic)
                .override(1920, 1080)
                .into(view);
    }


    /**
     * 图片 new style
     *
     * @param view
     * @param imgUrl
     */
    @BindingAdapter("imgUrlNewStyle")
    public static void loadImageUrlNewStyle(ImageView view, String imgUrl) {
        Glide.with(view.getContext())
                .load(imgUrl)
                .signature(new StringSignature(AppSettings.getPicMd5()))// 可用于缓存
                .override(1920, 1080)
                .into(view);
    }

    /**
     * 图片 third style
     *
     * @param view
     * @param imgUrl
     */
    @BindingAdapter("imgUrlThirdStyle")
    public static void loadImageUrlThirdStyle(ImageView view, String imgUrl) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A new timestamp on each bind gives a fresh cache key, so Glide's cache is bypassed and
        // the URL is loaded every time. This style decodes at a portrait 1080x1920.
        Glide.with(view.getContext())
                .load(imgUrl)
                .signature(new StringSignature(timestamp))// 可用于缓存
                .placeholder(R.drawable.pic_port) // 其他占位图
                .error(R.drawable.pic_port)
                .override(1080, 1920)
                .into(view);
    }

    /**
     * 二维码
     *
     * @param view
     * @param imgUrl
     */
    @BindingAdapter("qrImgUrl")
    public static void loadQrImage(ImageView view, String imgUrl) {
        // Uses the same per-bind timestamp signature, so content that changes at an unchanged URL
        // is shown on the next bind.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Glide.with(view.getContext())
                .load(imgUrl)
                .signature(new StringSignature(timestamp))// 可用于缓存
                .centerCrop()
                .into(view);
    }

    /**
     * 标题图片
     *
     * @param view
     * @param imgUrl
     */
    @BindingAdapter("titleImgUrl")
    public static void loadTitleImage(ImageView view, String imgUrl) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // centerCrop scales the image to fill the view and trims the overflow instead of decoding
        // to a fixed size.
        Glide.with(view.getContext())
                .load(imgUrl)
                .signature(new StringSignature(timestamp))// 可用于缓存

                .centerCrop()
                .into(view);
    }
}
