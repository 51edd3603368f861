/*
 * A RelativeLayout wrapper that inflates the fading_image_view layout, keeps the ImageView inside
 * it and hands it out through getImageView. An optional dimension attribute from the
 * FadingImageView styleable replaces the image's layout height during construction.
 */
package com.melrara.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrara.android.R;

public class FadingImageView extends RelativeLayout {
    private ImageView image;
    private ViewGroup.LayoutParams params;

    public FadingImageView(Context context) {
        super(context);
        init(null);
    }

    public FadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The layout is attached and the image looked up before any attribute handling, so image is
     * set even when attrs is null. In that case the height from the XML layout is kept.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.fading_image_view, this);
        image = findViewById(R.id.image);

        if (attrs == null) {
            return;
        }

        int height = 0;
        TypedArray customAttrs =  getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FadingImageView,
                0, 0);

        try {
            // Reads index 0 of the styleable as a pixel size with a default of 0. An absent
            // attribute and an explicit zero therefore both leave the height unchanged.
            height = customAttrs.getDimensionPixelSize(0, 0);
        } finally {
            // Recycling in finally releases the TypedArray even if reading fails; it must not be
            // used after this.
            customAttrs.recycle();
        }

        if (height == 0) {
            return;
        }

        // Update height
        image.getLayoutParams().height = height;
        // Changing the params object alone does not trigger a layout pass, so the new height only
        // takes effect after requestLayout.
        image.requestLayout();
    }

    public ImageView getImageView() {
        return image;
    }
}
