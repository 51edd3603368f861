package com.melrara.android.auth.register.profile.view

import android.view.View
import com.melrara.android.R
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

/**
 * An empty screen for steps that show something else (the end animation, the photo upload):
 * it asks nothing and saves nothing.
 */
class BlankRegistrationView(listener: ProfileViewListener) : ProfileView(listener) {

    companion object {
        fun getLayoutId(): Int = R.layout.profile_blank
    }

    override fun onCreateView(root: View) {}

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {}

    override fun getSelectedValue(): Any? = null
}
