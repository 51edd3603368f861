/*
 * Binds two wheel pickers and seeds them from the user's stored height, or from 67 when there is
 * none, by splitting the value into feet and inches. On reading, it recombines the two wheel
 * positions.
 */
package com.melrara.android.auth.register.profile.view

import android.view.View
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.melrara.android.R
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

/**
 * Height picked on two wheels, feet and inches; the answer is the height in inches.
 */
class HeightView(listener: ProfileViewListener) : ProfileView(listener) {

    companion object {
        fun getLayoutId(): Int = R.layout.profile_height

        private val FEET = (3..7).toList()
        private val INCHES = (0..11).toList()
        private const val DEFAULT_HEIGHT = 67
    }

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var wheelFeet: WheelPicker? = null
    private var wheelInches: WheelPicker? = null

    override fun onCreateView(root: View) {
        titleView = root.findViewById(R.id.title)
        subtitleView = root.findViewById(R.id.subtitle)
        wheelFeet = root.findViewById(R.id.wheel_feet)
        wheelInches = root.findViewById(R.id.wheel_inches)
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        titleView?.text = screen.title
        subtitleView?.text = screen.subtitle
        val height = user?.height?.toInt() ?: DEFAULT_HEIGHT
        wheelFeet?.data = FEET.map { "$it ft" }
        wheelInches?.data = INCHES.map { "$it in" }
        // 67 splits into 5 ft, which is index 2, and 7 in. Feet outside 3 to 7 give indexOf -1,
        // which is clamped to 0, the 3 ft entry.
        wheelFeet?.selectedItemPosition = FEET.indexOf(height / 12).coerceAtLeast(0)
        // The inches index equals the remainder, because INCHES starts at 0.
        wheelInches?.selectedItemPosition = height % 12
    }

    override fun getSelectedValue(): Any? {
        val feet = FEET[wheelFeet?.currentItemPosition ?: return null]
        val inches = INCHES[wheelInches?.currentItemPosition ?: return null]
        // For example, positions 2 and 7 give 5 * 12 + 7 = 67.
        return feet * 12 + inches
    }
}
