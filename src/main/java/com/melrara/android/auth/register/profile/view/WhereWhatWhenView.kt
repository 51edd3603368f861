/*
 * Shows an informational screen with only a title and subtitle and takes no input, so it always
 * validates and returns null as its value.
 */
package com.melrara.android.auth.register.profile.view

import android.view.View
import android.widget.TextView
import com.melrara.android.R
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

class WhereWhatWhenView(listener: ProfileViewListener) : ProfileView(listener) {

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    /**
     * Each lookup returns null if its id is absent from the inflated root.
     */
    override fun onCreateView(root: View) {
        titleView = root.findViewById(R.id.title)
        subtitleView = root.findViewById(R.id.subtitle)
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        // onCreateView must run first; otherwise the !! throws.
        titleView!!.setText(screen.title)
        subtitleView!!.setText(screen.subtitle)
    }

    override fun getSelectedValue(): Any? {
        return null
    }

    override fun validateInput(): Boolean {
        return true
    }

    companion object {
        val layoutId = R.layout.where_what_when_profile_view
    }
}
