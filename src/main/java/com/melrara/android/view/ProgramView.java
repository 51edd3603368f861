/*
 * A compound view that inflates view_program and fills its title, location, start and duration
 * texts plus a background image. For location, start and duration, a null value hides the text
 * view. Any other value is shown with the text after its first colon in bold, so a label such as
 * "Start:" stays plain while its value stands out. Callers set each field separately and style the
 * background through getBackgroundView.
 */
package com.melrara.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrara.android.R;

public class ProgramView extends RelativeLayout {
    private TextView mTitleText;
    private TextView mLocationText;
    private TextView mStartText;
    private TextView mDurationText;
    private ImageView mBackgroundView;

    public ProgramView(Context context) {
        super(context);
        init();
    }

    public ProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgramView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Every constructor runs this, so the text view fields are ready for the setters as soon as
     * construction finishes.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_program, this);

        mTitleText = findViewById(R.id.title);
        mLocationText = findViewById(R.id.text_location);
        mStartText = findViewById(R.id.text_start);
        mDurationText = findViewById(R.id.text_duration);
        mBackgroundView = findViewById(R.id.background);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    /**
     * The plain text is set first, so a null or colon-less value still replaces the old text.
     * addBoldToText then swaps in a styled copy when it can. An empty string stays visible,
     * because only null hides the view.
     */
    public void setLocation(String location) {
        mLocationText.setText(location);
        if (location != null) {
            addBoldToText(mLocationText, location);
            mLocationText.setVisibility(View.VISIBLE);
        } else {
            mLocationText.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same steps as setLocation: null hides the duration view, and anything else is
     * shown with the part after its first colon in bold.
     */
    public void setDuration(String duration) {
        mDurationText.setText(duration);
        if (duration != null) {
            addBoldToText(mDurationText, duration);
            mDurationText.setVisibility(View.VISIBLE);
        } else {
            mDurationText.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same steps as setLocation. For "Start: 18:30" only " 18:30" becomes bold,
     * because the first colon is the one used.
     */
    public void setStart(String start) {
        mStartText.setText(start);
        if (start != null) {
            addBoldToText(mStartText, start);
            mStartText.setVisibility(View.VISIBLE);
        } else {
            mStartText.setVisibility(View.GONE);
        }
    }

    public ImageView getBackgroundView() {
        return mBackgroundView;
    }

    /**
     * Finds the first colon and bolds everything from just after it to the end. For "Hall: B" the
     * colon is at index 4, so the span covers 5 to 7, giving " B" in bold. With no colon, or a
     * colon as the last character, it returns early and the plain text the caller set remains.
     */
    private static void addBoldToText(TextView textView, String text) {
        int colonPosition = text.indexOf(":");

        // return if colon is not found or the found colon is the last character in text
        if (colonPosition < 0 || text.length() - 1 == colonPosition) {
            return;
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would also be bold, while
        // text appended at its end would not.
        newText.setSpan(new StyleSpan(Typeface.BOLD), colonPosition + 1,
                text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(newText);
    }
}
