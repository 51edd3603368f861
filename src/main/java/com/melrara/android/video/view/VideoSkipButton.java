/*
 * Vertical, centred compound button made of two images and a text label from an inflated layout.
 * When created from XML the two images come from the VideoSkipButton styleable attributes, and
 * setText changes the label at run time.
 */
package com.melrara.android.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrara.android.R;

public class VideoSkipButton extends LinearLayout {
    private TextView mTextView;
    private ImageView mImageLeft;
    private ImageView mImageRight;

    public VideoSkipButton(Context context) {
        super(context);
        // Built from code there are no attributes, so both images keep whatever the inflated
        // layout sets.
        init();
    }

    public VideoSkipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(attrs);
    }

    public VideoSkipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(attrs);
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.view_video_skip, this);
        mImageLeft = findViewById(R.id.image_left);
        mImageRight = findViewById(R.id.image_right);
        mTextView = findViewById(R.id.text);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Attributes are resolved through the theme, so values supplied by styles apply as well as
        // ones set directly in XML.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoSkipButton, 0, 0);
        int leftRes, rightRes;
        try {
            // styleable indices: 0 = left image, 1 = right image
            leftRes = a.getResourceId(0, 0);
            // Each id falls back to 0 when its attribute is absent.
            rightRes = a.getResourceId(1, 0);
        } finally {
            // Recycling in finally returns the array even if a read throws; the ids are copied to
            // locals first so the images can be set after recycling.
            a.recycle();
        }
        mImageLeft.setImageResource(leftRes);
        mImageRight.setImageResource(rightRes);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
