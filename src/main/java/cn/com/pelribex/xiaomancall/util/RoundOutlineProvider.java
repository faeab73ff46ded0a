/*
 * Outline provider that gives a view rounded corners of a fixed radius.
 */
package cn.com.pelribex.xiaomancall.util;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * View的圆角效果
 *
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final float radius;
    public RoundOutlineProvider(float radius) {
        this.radius =radius;
    }
    @Override
    public void getOutline(View view, Outline outline) {
        Rect image = new Rect();
        view.getGlobalVisibleRect(image);

        // The outline spans the view's own bounds, from 0,0 to its width and height. The view must
        // also have clipToOutline enabled for the corners to clip its content.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(rect, radius);
    }
}
