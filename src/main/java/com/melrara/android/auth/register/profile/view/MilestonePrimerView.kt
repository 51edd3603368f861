/*
 * Shows a milestone screen with a title, an optional subtitle, an image, a description list and,
 * for one screen id, a get-started button. When the screen model asks for auto navigation, a
 * delayed callback calls onScreenComplete after 3.2 seconds. The pending flag and the attach
 * listener set up in onCreateView cancel that callback while the view is detached and post it
 * again on reattach. onCreateView must run before onCreateScreen and setFirstName, which use the
 * views with !!. setFirstName and the image setters adjust the screen after it has been filled.
 */
package com.melrara.android.auth.register.profile.view

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.auth.register.profile.view.primer.DescriptionItemsAdapter
import com.melrara.android.auth.register.profile.view.primer.toDescriptionItem
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.User
import com.melrara.android.model.registration.ScreenDescriptionItem
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

class MilestonePrimerView(listener: ProfileViewListener) : ProfileView(listener) {

    companion object {
        fun getLayoutId(): Int = R.layout.profile_primer

        private const val NAVIGATION_DELAY_MS = 3200L
    }

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var imageView: ImageView? = null
    private var descriptionItems: RecyclerView? = null
    private var profileMilestoneGetStarted: AppCompatButton? = null
    /**
     * The handler is created lazily on the first auto navigation and is bound to the Looper of the
     * thread that calls it.
     */
    private var navigationHandler: Handler? = null
    /**
     * This flag is true from posting until the runnable runs; a detach cancels the callback but
     * leaves the flag set, so a reattach can post the callback again.
     */
    private var navigationPending = false
    private val navigationRunnable = Runnable {
        navigationPending = false
        this@MilestonePrimerView.listener?.onScreenComplete()
    }

    override fun onCreateView(root: View) {
        titleView = root.findViewById(R.id.title)
        subtitleView = root.findViewById(R.id.subtitle)
        imageView = root.findViewById(R.id.profileMilestoneLogo)
        descriptionItems = root.findViewById(R.id.descriptionItems)
        profileMilestoneGetStarted = root.findViewById(R.id.profileMilestoneGetStarted)
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (navigationPending) {
                    navigationHandler?.removeCallbacks(navigationRunnable)
                    // Reattaching restarts the full 3200 ms wait rather than the time that was
                    // left.
                    navigationHandler?.postDelayed(navigationRunnable, NAVIGATION_DELAY_MS)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                navigationHandler?.removeCallbacks(navigationRunnable)
            }
        })
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        titleView?.text = screen.title

        val subtitle = screen.subtitle
        if (subtitle != null && subtitleView != null) {
            subtitleView?.text = subtitle
            subtitleView?.visible()
        } else {
            subtitleView?.gone()
        }

        subtitleView?.text = screen.subtitle

        // A callback is posted on every call that has shouldAutoNavigate set, replacing any
        // pending one.
        if (screen.shouldAutoNavigate)
            startNavigationDelay()

        // Only this screen id shows the button and wires it to onNextClick; other screens leave
        // the button's visibility as the layout set it.
        if (screen.ident == "milestone_begin_profile") {
            profileMilestoneGetStarted!!.visibility = View.VISIBLE
            profileMilestoneGetStarted!!.setOnClickListener(){
                listener.onNextClick()
            }

        }
        setUpList(screen.descriptionItems)

    }

    /**
     * This replaces the {first_name} placeholder in the title text that is already set, so it must
     * follow onCreateScreen; a second call finds no placeholder and changes nothing.
     */
    fun setFirstName(firstName: String) {
        titleView!!.let { view ->
            val text = view.text.toString()
            view.text = text.replace("{first_name}", firstName)
        }
    }

    private fun startNavigationDelay() {
        val handler = navigationHandler ?: Handler().also { navigationHandler = it }
        // Removing first keeps only one callback queued, so two quick calls still complete the
        // screen once.
        handler.removeCallbacks(navigationRunnable)
        navigationPending = true
        handler.postDelayed(navigationRunnable, NAVIGATION_DELAY_MS)
    }

    private fun setUpList(newItems: List<ScreenDescriptionItem>?) {
        // A fresh adapter is attached on each call, replacing the earlier list; null items leave
        // the list empty.
        val descriptionItemsAdapter = DescriptionItemsAdapter()
        descriptionItems?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = descriptionItemsAdapter
        }

        newItems?.let { items ->
            descriptionItemsAdapter.items = items.map { it.toDescriptionItem() }
        }
    }

    fun setGoogleFitImage() {
        // The image is switched to its drawable's own size, and the tint is cleared so the
        // drawable shows its own colors.
        imageView?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        imageView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        imageView?.setImageResource(R.drawable.google_fit_primer)
        imageView?.imageTintList = null
    }

    fun setNotificationImage() {
        // Unlike setGoogleFitImage, this keeps the image's current layout size.
        imageView?.setImageResource(R.drawable.notifications_primer)
        imageView?.imageTintList = null
    }

    override fun getSelectedValue(): Any? {
        return null
    }

    override fun validateInput(): Boolean {
        return true
    }
}
