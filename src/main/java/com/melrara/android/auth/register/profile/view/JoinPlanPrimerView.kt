/*
 * Displays an informational screen with a title, subtitle and a list of description items, and
 * asks nothing of the user. onCreateView looks up the views once, and onCreateScreen then fills
 * the text and builds the list from the screen model. Because the screen collects no input, it
 * reports a null selected value and always passes validation.
 */
package com.melrara.android.auth.register.profile.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.auth.register.profile.view.primer.DescriptionItemsAdapter
import com.melrara.android.auth.register.profile.view.primer.toDescriptionItem
import com.melrara.android.model.User
import com.melrara.android.model.registration.ScreenDescriptionItem
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

class JoinPlanPrimerView(listener: ProfileViewListener) : ProfileView(listener) {

    companion object {
        fun getLayoutId(): Int = R.layout.join_plan_primer
    }

    private var title: TextView? = null
    private var subtitle: TextView? = null
    private var descriptionItems: RecyclerView? = null
    private var profileMilestoneGetStarted: AppCompatButton? = null

    override fun onCreateView(root: View) {
        title = root.findViewById(R.id.title)
        subtitle = root.findViewById(R.id.subtitle)
        descriptionItems = root.findViewById(R.id.descriptionItems)
        profileMilestoneGetStarted = root.findViewById(R.id.profileMilestoneGetStarted)
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        title?.text = screen.title
        subtitle?.text = screen.subtitle

        setUpList(screen.descriptionItems)
    }

    private fun setUpList(newItems: List<ScreenDescriptionItem>?) {
        // Each call creates a fresh adapter and attaches it, so a repeated call replaces the
        // previous list rather than appending to it; when newItems is null the list stays empty.
        val descriptionItemsAdapter = DescriptionItemsAdapter()
        descriptionItems?.also {
            it.layoutManager = LinearLayoutManager(it.context.applicationContext)
            it.adapter = descriptionItemsAdapter
        }

        newItems?.let { items ->
            descriptionItemsAdapter.items = items.map { it.toDescriptionItem() }
        }
    }

    /**
     * No value is collected on this screen.
     */
    override fun getSelectedValue(): Any? {
        return null
    }

    override fun validateInput(): Boolean {
        return true
    }
}
