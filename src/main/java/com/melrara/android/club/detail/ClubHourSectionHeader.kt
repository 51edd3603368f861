/*
 * A horizontal header row for an expandable section that shows a section name and an open/closed
 * icon. Every constructor inflates the layout into the header and binds it. The attribute-taking
 * constructors also read the two icon resource ids from the ClubHourSectionHeader styleable.
 * Callers then switch the icon with showOpenedIcon and showClosedIcon.
 */
package com.melrara.android.club.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.melrara.android.R
import com.melrara.android.databinding.ViewClubHourHeaderBinding
import com.melrara.android.view.expand.ExpandableHeader

class ClubHourSectionHeader : ExpandableHeader {

    /**
     * Set by inflate in every constructor, so it is ready before any setter is called.
     */
    private lateinit var binding: ViewClubHourHeaderBinding
    /**
     * Stays 0 when built with the context-only constructor or when the attribute is missing from
     * XML.
     */
    private var closedIcon: Int = 0
    private var openedIcon: Int = 0

    constructor(context: Context) : super(context) {
        inflate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate()
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate()
        initAttrs(attrs)
    }

    private fun inflate() {
        orientation = HORIZONTAL
        // With this as root, View.inflate attaches the layout as children and returns the header,
        // which bind then wraps.
        binding = ViewClubHourHeaderBinding.bind(
            View.inflate(context, R.layout.view_club_hour_header, this)
        )
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            // Passes 0 for default style attribute and resource, so values come only from the
            // given attributes and the theme.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ClubHourSectionHeader, 0, 0)
            try {
                // styleable indices: 0 = closed icon, 1 = opened icon
                openedIcon = a.getResourceId(1, 0)
                closedIcon = a.getResourceId(0, 0)
            } finally {
                // In finally so the TypedArray is recycled even if reading a resource id throws.
                a.recycle()
            }
        }
    }

    fun setSectionName(section: String) {
        binding.sectionName.text = section
    }

    fun showOpenedIcon() {
        binding.openCloseIcon.setImageResource(openedIcon)
    }

    fun showClosedIcon() {
        binding.openCloseIcon.setImageResource(closedIcon)
    }

    /**
     * The header keeps its icon unchanged on this call.
     */
    override fun showExpandableIcon(expandable: Boolean) {}
}
