/*
 * Base class for the clickable header of an ExpandingViewGroup. Subclasses decide how
 * showExpandableIcon signals whether the group can expand; ExpandingViewGroup.setExpandable calls
 * it.
 */
package com.melrara.android.view.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class ExpandableHeader extends LinearLayout {
    public ExpandableHeader(Context context) {
        super(context);
    }

    public ExpandableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void showExpandableIcon(boolean show);
}
