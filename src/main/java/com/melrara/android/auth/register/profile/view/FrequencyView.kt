/*
 * Binds a title, a subtitle and one wheel picker on onCreateView, fills them in onCreateScreen,
 * and reads the wheel position back in getSelectedValue. onCreateView must run first, or the
 * fields stay null and the safe calls show nothing.
 */
package com.melrara.android.auth.register.profile.view

import android.view.View
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.melrara.android.R
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

/**
 * How many days a week, picked on a wheel of 1 to 7; the answer is that number.
 */
class FrequencyView(listener: ProfileViewListener) : ProfileView(listener) {

    companion object {
        fun getLayoutId(): Int = R.layout.profile_frequency

        private val DAYS = (1..7).toList()
        private const val DEFAULT_DAYS = 3
    }

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var wheel: WheelPicker? = null

    override fun onCreateView(root: View) {
        titleView = root.findViewById(R.id.title)
        subtitleView = root.findViewById(R.id.subtitle)
        wheel = root.findViewById(R.id.wheel_frequency)
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        titleView?.text = screen.title
        subtitleView?.text = screen.subtitle
        wheel?.data = DAYS.map { it.toString() }
        // Always starts at 3 days, which is index 2, and ignores any answer stored on user.
        wheel?.selectedItemPosition = DAYS.indexOf(DEFAULT_DAYS)
    }

    /**
     * The position maps straight back through DAYS, so position 4 gives 5. The result is null when
     * the wheel was never bound.
     */
    override fun getSelectedValue(): Any? = DAYS[wheel?.currentItemPosition ?: return null]
}
