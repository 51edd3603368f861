package com.melrara.android.auth.register.profile.view

import android.view.View
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

/**
 * One question screen inside an inflated layout: onCreateView binds the layout's views,
 * onCreateScreen fills them, and getSelectedValue gives the answer (null: nothing to save).
 */
abstract class ProfileView(@JvmField protected val listener: ProfileViewListener) {

    abstract fun onCreateView(root: View)

    abstract fun onCreateScreen(screen: QuestionScreenUIModel, user: User?)

    open fun validateInput(): Boolean = true

    abstract fun getSelectedValue(): Any?

    /**
     * The user's stored answer to the question [ident], as text; a list of answers is joined with
     * "|", the form SelectionView saves.
     */
    protected fun getPreviousValue(ident: String?, user: User?): String? {
        val value = user?.getPropertyValue(ident ?: return null) ?: return null
        return if (value is List<*>) value.joinToString("|") else value.toString()
    }
}
