/*
 * An image view that can swap its current bitmap for a blurred, downscaled copy made by
 * ViewUtil.blur, and that draws vertical fading edges at full strength. The constructors that take
 * attributes blur right after the superclass applies them, so an image set in layout XML shows up
 * blurred.
 */
package com.melrara.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BlurryImageView extends AppCompatImageView {
    public BlurryImageView(Context context) {
        super(context);
    }

    public BlurryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blur();
    }

    public BlurryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        blur();
    }

    /**
     * Only a BitmapDrawable is blurred; any other drawable, or none, leaves the view unchanged.
     * Each call works on the current bitmap, so a second call blurs the already blurred,
     * 0.4-scaled result again.
     */
    public void blur() {
        if (getDrawable() == null) {
            return;
        }
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap blurredBitmap = ViewUtil.blur(getContext(), bitmapDrawable.getBitmap());
        setImageBitmap(blurredBitmap);
    }

    /**
     * Fixed at 1 so the fade is drawn fully whenever vertical fading edges are enabled.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        return 1.0f;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 1.0f;
    }

    /**
     * This turns on vertical fading edges, which covers the top edge as well as the bottom.
     * fadeHeight is the fade length in pixels.
     */
    public void showBottomFade(int fadeHeight) {
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(fadeHeight);
    }
}
