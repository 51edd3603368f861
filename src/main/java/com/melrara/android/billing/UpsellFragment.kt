/*
 * Shows a full-screen upsell dialog whose background image, description, button text and price
 * line are all pushed in by UpsellPresenter through the UpsellPresentation callbacks. The
 * arguments built by init carry an optional barrier type and workout. onActivityCreated reads
 * them, creates the presenter, hands it this view and then passes the barrier type. The binding
 * lives from onCreateView to onDestroyView, where the presenter is detached before the binding is
 * cleared. After a purchase the presenter calls dismissFragment, which either starts the saved
 * workout or steps back.
 */
package com.melrara.android.billing

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.android.billingclient.api.SkuDetails
import com.melrara.android.R
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.databinding.FragmentUpsellBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.visible
import com.melrara.android.model.workout.Workout
import com.melrara.android.provider.NavProvider

class UpsellFragment : DialogFragment(), UpsellPresentation {
    private var _binding: FragmentUpsellBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, so any presenter callback arriving
     * after the view is gone would crash here.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: UpsellPresenter

    /**
     * When set, dismissing the dialog starts this workout instead of just going back.
     */
    private var workout: Workout? = null

    /**
     * The presenter reads its strings through this context, which is null once the fragment is
     * detached.
     */
    override val apiContext: Context?
        get() = context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUpsellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments and a missing key both give null, which the presenter answers with its
        // default barrier.
        val barrierTypeValue = arguments?.let {
            if (it.containsKey(BARRIER_TYPE_KEY)) {
                it.get(BARRIER_TYPE_KEY) as String?
            } else {
                null
            }
        }
        workout = arguments?.let {
            if (it.containsKey(WORKOUT_KEY)) {
                it.get(WORKOUT_KEY) as Workout?
            } else {
                null
            }
        }

        // The presenter gets this view before onBarrierTypeFound, so the image and description it
        // pushes next have a view to land on; presenter.onCreateView also opens the billing
        // connection.
        presenter = UpsellPresenter(activity)
        presenter.onCreateView(this)
        presenter.onBarrierTypeFound(barrierTypeValue)
        setUpCloseButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavProvider)?.enableFullScreen(true)
    }

    override fun onDestroyView() {
        // If the view is destroyed before onActivityCreated ran, the presenter was never
        // assigned, and touching it would throw.
        if (this::presenter.isInitialized) {
            presenter.onDestroyView()
        }
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showImageFromUrl(url: String) {
        with(binding) {
            // The same drawable serves as placeholder while loading and as fallback when the URL
            // fails, so the background is never blank.
            Glide.with(upsellBackgroundImage)
                .load(url)
                .placeholder(R.drawable.twenty_four_go_plus_yoga_background)
                .error(R.drawable.twenty_four_go_plus_yoga_background)
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into(upsellBackgroundImage)
        }
    }

    override fun showDescription(description: SpannableStringBuilder) = with(binding) {
        // Forces 20sp every time a description is shown, whatever size the layout sets.
        upsellDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
        upsellDescriptionText.text = description
    }

    override fun setCTAButtonText(ctaButtonText: SpannableStringBuilder) {
        binding.upsellTrialButton.text = ctaButtonText
    }

    override fun setUpsellAfterTrialText(price: String) = with(binding) {
        upsellAfterTrialText.text = getString(R.string.after_trial_text, price)
    }

    override fun showUpsellAfterTrialText(show: Boolean) = with(binding) {
        when (show) {
            true -> upsellAfterTrialText.visible()
            else -> upsellAfterTrialText.invisible()
        }
    }

    /**
     * The listener captures this SKU, so a click buys the product whose price the presenter just
     * displayed.
     */
    override fun setCTASinglePriceClickListener(skuDetails: SkuDetails) = with(binding) {
        upsellTrialButton.setOnClickListener {
            presenter.onSubscriptionClick(skuDetails)
        }
    }

    override fun dismissFragment() {
        // When a workout was passed, the host is assumed to be DashboardActivity and the cast
        // throws otherwise.
        if (workout != null) {
            val host = activity as DashboardActivity
            // The back stack is popped synchronously first, so the upsell entry is gone before the
            // host starts the workout.
            popBackStackImmediate(host.supportFragmentManager)
            host.onStartWorkout(workout!!)
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Called once pricing is known: reveals the trial group and removes the loading spinner.
     */
    override fun showCtaSection() = with(binding) {
        upsellFreeTrialGroup.visible()
        upsellTrialButtonProgress.gone()
    }

    /**
     * The positive button has an empty handler and only closes the alert.
     */
    override fun showAlert(message: String) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.positive_button) { _, _ -> }
            .show()
    }

    private fun setUpCloseButton() = with(binding) {
        upsellCloseButton.setOnClickListener {
            (activity as? NavProvider)?.goBack()
        }
    }

    /**
     * Does nothing for a null manager or an empty back stack, so it is safe to call when no entry
     * was added.
     */
    private fun popBackStackImmediate(ft: FragmentManager?) {
        if (ft != null) {
            if (ft.backStackEntryCount > 0) {
                ft.popBackStackImmediate()
            }
        }
    }

    companion object {
        const val TAG = "UpsellFragment"

        const val BARRIER_TYPE_KEY = "barrier_type_key"
        const val WORKOUT_KEY = "workout_key"

        /**
         * Both keys are always written, even with null values, so containsKey is true and get
         * returns null; this is why onActivityCreated handles null values under present keys.
         */
        fun init(barrierTypeValue: String?, workout: Workout? = null): UpsellFragment {
            val f = UpsellFragment()
            val args = Bundle()
            args.putString(BARRIER_TYPE_KEY, barrierTypeValue)
            args.putSerializable(WORKOUT_KEY, workout)
            f.arguments = args
            return f
        }
    }
}
