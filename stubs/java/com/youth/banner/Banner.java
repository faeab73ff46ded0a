// Stand-in for the youth banner library's Banner view (not served): shows its images one after
// another in an ImageView, through the image loader, switching after each delay.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private int delayMs;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % images.size();
            show();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void a(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void a(List<?> images) {
        this.images = images;
    }

    public void a(int delayMs) {
        this.delayMs = delayMs;
    }

    /** Starts over from the first image. */
    public void a() {
        handler.removeCallbacks(next);
        index = 0;
        if (!images.isEmpty()) {
            show();
        }
    }

    private void show() {
        imageLoader.displayImage(getContext(), images.get(index), imageView);
        if (images.size() > 1) {
            handler.postDelayed(next, delayMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A gone screen loads no more images.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
