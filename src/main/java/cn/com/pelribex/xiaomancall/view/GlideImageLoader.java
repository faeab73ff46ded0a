/*
 * Banner image loader that loads each image with Glide, without animation.
 */
package cn.com.pelribex.xiaomancall.view;

import android.content.Context;
import android.widget.ImageView;

import cn.com.pelribex.xiaomancall.util.AppSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The signature is part of Glide's cache key, so when the stored MD5 changes, images are
        // fetched again instead of served from cache.
        Glide.with(context)
                .load(path)
                .signature(new StringSignature(AppSettings.getPicMd5()))
                .dontAnimate()
                .into(imageView);
    }
}
