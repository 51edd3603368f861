/*
 * Plays a fixed, timed sequence of text, icon and colour changes inside a dialog, then calls a
 * callback once it finishes. When the view is created, a set of Runnables is built over the view
 * binding and queued on a single Handler with staggered delays from 0 to 7100 ms. Each Runnable
 * changes one step of the screen, and the last one calls the listener. The Runnables are kept in
 * fields so that onDestroy can remove the same instances from the Handler, which stops any step
 * that has not run yet.
 */
package com.melrara.android.workout.builder

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.melrara.android.R
import com.melrara.android.databinding.FragmentSmartWorkoutSpinnerBinding
import com.melrara.android.extensions.slideDown
import com.melrara.android.extensions.visible

class WorkoutAnimationFragment : DialogFragment() {

    companion object {
        /**
         * Delay in milliseconds before the listener runs, 600 ms after the last visual step at
         * 6500 ms.
         */
        const val TOTAL_DURATION = 7100L
    }

    private var _binding: FragmentSmartWorkoutSpinnerBinding? = null

    private lateinit var animationHandler: Handler

    /**
     * Read only when the final Runnable runs, so it can be set or replaced at any time before 7100
     * ms; if it is still null then, nothing is called.
     */
    var listener: (() -> Unit)? = null

    /**
     * Stored as fields because Handler.removeCallbacks matches by instance, so cancel needs the
     * same objects that startAnimation posted.
     */
    private lateinit var readingYourInfoText: Runnable
    private lateinit var fitnessProfileText: Runnable
    private lateinit var workoutHistoryText: Runnable
    private lateinit var thinkingText: Runnable
    private lateinit var matchingText: Runnable
    private lateinit var generatingText: Runnable
    private lateinit var readyToGoText: Runnable
    private lateinit var lottieStaticSpinner: Runnable
    private lateinit var slideDownBottomViews: Runnable
    private lateinit var showCheckIcon: Runnable
    private lateinit var lastAnimation: Runnable
    private lateinit var callListener: Runnable

    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSmartWorkoutSpinnerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swallow all key events so the animation can't be dismissed
        view.run {
            isClickable = true
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, _, _ -> true }
        }

        // The Runnables are built before they are posted, since startAnimation reads the lateinit
        // fields that initRunnable assigns.
        context?.let {
            initRunnable()
            startAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The Runnables keep the binding instance captured in initRunnable rather than reading
        // this property.
        _binding = null
    }

    override fun onDestroy() {
        context?.let {
            cancel()
        }
        super.onDestroy()
    }

    private fun initRunnable() {
        // The no-argument Handler uses the looper of the calling thread, which is the thread that
        // runs onViewCreated, so every step touches views on that thread.
        animationHandler = Handler()
        // binding is read once here, and every Runnable below works on that binding's views.
        with(binding) {
            readingYourInfoText = Runnable {
                animationTopText.text = getString(R.string.we_are_reading)
                animationBottomText.text = getString(R.string.reading_your_info)
                animationIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_profile_lg))
            }
            fitnessProfileText = Runnable { animationBottomText.text = getString(R.string.reading_fitness_profile) }
            workoutHistoryText = Runnable { animationBottomText.text = getString(R.string.importing_workout_history) }
            thinkingText = Runnable {
                animationTopText.text = getString(R.string.we_are_thinking)
                animationBottomText.text = getString(R.string.analyzing_your_info)
                // The three blocks turn emerald one at a time: block one at 3000 ms, block two at
                // 4000 ms in generatingText and block three at 4500 ms in readyToGoText.
                animationBlockOne.setColorFilter(ContextCompat.getColor(requireContext(), R.color.emerald))
                animationIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_meditate))
            }
            matchingText = Runnable { animationBottomText.text = getString(R.string.matching_for_you) }
            generatingText = Runnable {
                animationBlockTwo.setColorFilter(ContextCompat.getColor(requireContext(), R.color.emerald))
                animationTopText.text = getString(R.string.we_are_generating)
                animationBottomText.text = getString(R.string.creating_your_workout)
                animationIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_run))
            }
            readyToGoText = Runnable {
                animationBottomText.text = getString(R.string.get_ready_to_go)
                animationBlockThree.setColorFilter(ContextCompat.getColor(requireContext(), R.color.emerald))
            }
            // At 5000 ms the animated spinner is swapped for its static version, which
            // lastAnimation later slides away.
            lottieStaticSpinner = Runnable {
                animationLottieSpinner.visibility = View.INVISIBLE
                animationLottieSpinnerStatic.visibility = View.VISIBLE
            }
            slideDownBottomViews = Runnable {
                animationIcon.slideDown()
                animationBlockOne.slideDown()
                animationBlockTwo.slideDown()
                animationBlockThree.slideDown()
                animationBottomText.slideDown()
            }
            showCheckIcon = Runnable {
                checkMarkIcon.visible()
                // The fade starts at 6000 ms and lasts 1000 ms, so it ends at 7000 ms, 100 ms
                // before the listener is called.
                checkMarkIcon.animate().alpha(1F).setDuration(1000L)
            }
            lastAnimation = Runnable {
                // The check mark and top text slide down by their own height, while the static
                // spinner uses slideDown's default distance.
                checkMarkIcon.slideDown(checkMarkIcon.height.toFloat())
                animationTopText.slideDown(animationTopText.height.toFloat())
                animationLottieSpinnerStatic.slideDown()
            }
        }
        callListener = Runnable { listener?.invoke() }
    }

    private fun startAnimation() {
        // Every delay is measured from this call and not from the previous step, so changing one
        // value moves only that step; for example, moving matchingText to 3200 leaves
        // generatingText at 4000.
        animationHandler.postDelayed(readingYourInfoText, 0)
        animationHandler.postDelayed(fitnessProfileText, 1000)
        animationHandler.postDelayed(workoutHistoryText, 2000)
        animationHandler.postDelayed(thinkingText, 3000)
        animationHandler.postDelayed(matchingText, 3500)
        animationHandler.postDelayed(generatingText, 4000)
        animationHandler.postDelayed(readyToGoText, 4500)
        animationHandler.postDelayed(lottieStaticSpinner, 5000)
        animationHandler.postDelayed(slideDownBottomViews, 5500)
        animationHandler.postDelayed(showCheckIcon, 6000)
        animationHandler.postDelayed(lastAnimation, 6500)
        animationHandler.postDelayed(callListener, TOTAL_DURATION)
    }

    private fun cancel() {
        // Removes only steps that are still waiting; a step that has already run is not undone.
        animationHandler.removeCallbacks(readingYourInfoText)
        animationHandler.removeCallbacks(fitnessProfileText)
        animationHandler.removeCallbacks(workoutHistoryText)
        animationHandler.removeCallbacks(thinkingText)
        animationHandler.removeCallbacks(matchingText)
        animationHandler.removeCallbacks(generatingText)
        animationHandler.removeCallbacks(readyToGoText)
        animationHandler.removeCallbacks(lottieStaticSpinner)
        animationHandler.removeCallbacks(slideDownBottomViews)
        animationHandler.removeCallbacks(showCheckIcon)
        animationHandler.removeCallbacks(lastAnimation)
        animationHandler.removeCallbacks(callListener)
    }

}
