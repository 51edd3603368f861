/*
 * Shows a full-screen Lottie celebration and, when playback ends, hands itself to
 * FragmentChange.removeSafely and may send the host to a web page. A companion factory packs a
 * JSON string and an animation asset name into the arguments. onCreate parses them into the plan
 * name, user name and return URL. onViewCreated loads the animation, swaps two placeholder texts
 * for those values and starts playback. The end of playback calls closeAndRedirect, whose result
 * is kept in shouldRemove, saved across recreation and checked again in onResume.
 */
package com.melrara.android

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.controller.BadParentException
import com.melrara.android.databinding.FragmentSurpriseBinding
import com.melrara.android.extensions.getStringOrNull
import com.melrara.android.provider.Navigator
import com.melrara.android.utils.FragmentChange
import com.melrara.android.web.WebUtil

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

class SurpriseFragment : Fragment() {

    private var _binding: FragmentSurpriseBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException from the !!.
     */
    private val binding get() = _binding!!

    private var navigator: Navigator? = null
    /**
     * Result of the last removeSafely call; it survives recreation through the saved state and,
     * when true, makes onResume run closeAndRedirect again.
     */
    private var shouldRemove = false

    private lateinit var animationName: String

    private var userName: String? = null
    private var planName: String? = null
    private var destinationUrl: String? = null

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // A null activity yields a null navigator; an activity that does not implement
            // Navigator makes the cast fail, and that is reported as BadParentException.
            navigator = activity as Navigator?
        } catch (e: ClassCastException) {
            throw BadParentException(Navigator::class.java)
        }

        arguments?.let {
            animationName = it.getString(Keys.AnimationName) ?: FINISH_PLAN_ANIM_NAME
            // Both factories always put this key, so the !! fails only if the fragment is given
            // other arguments.
            val surpriseString = it.getString(Keys.SurpriseData)!!

            try {
                // Fields assigned before a JSONException keep their values; later ones stay null.
                // With "{}", ReturnToUrl is absent, so destinationUrl stays null and no redirect
                // happens.
                val surpriseData = JSONObject(surpriseString)
                // A missing user_name falls back to the logged-in user's first name, and stays
                // null if there is no such user.
                userName = surpriseData.getStringOrNull(Keys.UserName)
                    ?: PreferencesManager.getLoggedInUser()?.firstName
                // Drops the first 18 characters of the return URL
                destinationUrl = surpriseData.getStringOrNull(Keys.ReturnToUrl)
                    ?.substring(18)
                planName = surpriseData.getStringOrNull(Keys.PlanName) ?: "your plan"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSurpriseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setupLottieAnimation()
        }
    }

    private fun FragmentSurpriseBinding.setupLottieAnimation() {
        with(lottieCelebration) {
            setAnimation(animationName)

            val textDelegate = TextDelegate(this)
            // Every font family the animation asks for resolves to Roboto Condensed Regular, or to
            // the system default if that resource cannot be loaded.
            setFontAssetDelegate(object : FontAssetDelegate() {
                override fun fetchFont(fontFamily: String?): Typeface {
                    return ResourcesCompat.getFont(context, R.font.roboto_condensed_regular)
                        ?: Typeface.DEFAULT
                }
            })
            // The first argument must exactly match a text layer's original text in the animation,
            // trailing punctuation included; this is how the plan and user names get into the
            // animation.
            textDelegate.setText("Strength Builder,", "$planName,")
            textDelegate.setText("Alex!", "$userName!")
            setTextDelegate(textDelegate)
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Apart from the onResume retry, the end of playback is the only trigger for
                    // leaving this screen.
                    closeAndRedirect()
                }

                override fun onAnimationStart(animation: Animator) {}
            })
            playAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs the removal first. Then, if a return URL was parsed and the fragment still has a
     * context, it passes that URL through WebUtil.buildWebViewUrl to the host's loadUrl. Nothing
     * happens while the fragment has no activity.
     */
    private fun closeAndRedirect() {
        activity?.let {
            shouldRemove = FragmentChange.removeSafely(this@SurpriseFragment, requireActivity())
            if (destinationUrl != null && context != null) {
                navigator!!.loadUrl(
                    WebUtil.buildWebViewUrl(
                        destinationUrl.toString()
                    )
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists the removal flag so that a recreated fragment knows whether to repeat
        // closeAndRedirect.
        outState.putBoolean(REMOVE_FRAGMENT, shouldRemove)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Restores the flag saved above; onResume runs after this and reads it.
            shouldRemove = savedInstanceState.getBoolean(REMOVE_FRAGMENT, false)
        }
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // If removal was already attempted, for example before recreation, this repeats both the
        // removal and the redirect.
        if (shouldRemove) {
            closeAndRedirect()
        }
    }

    // endregion
    companion object {
        private const val FINISH_PLAN_ANIM_NAME = "plan_finish.json"
        private const val WORKOUT_COMPLETE_ANIM_NAME = "workout_completion_celebration.json"
        const val TAG = "SurpriseFragment"
        private const val REMOVE_FRAGMENT = "remove_key"

        /**
         * SurpriseData and AnimationName are argument Bundle keys; the other three are field names
         * inside the surprise JSON.
         */
        object Keys {
            const val SurpriseData = "key_surprise_data"
            const val AnimationName = "animation_name_key"
            const val UserName = "user_name"
            const val PlanName = "plan_name"
            const val ReturnToUrl = "return_to"
        }

        // region Static init()
        @JvmStatic
        fun init(surpriseJsonString: String) =
            SurpriseFragment().apply {
                // Pairs caller-supplied JSON with the plan-finish animation.
                arguments = Bundle().apply {
                    putString(Keys.SurpriseData, surpriseJsonString)
                    putString(Keys.AnimationName, FINISH_PLAN_ANIM_NAME)
                }
            }

        @JvmStatic
        fun initWorkoutCompleteCelebration() =
            SurpriseFragment().apply {
                arguments = Bundle().apply {
                    // With empty JSON, the user and plan names take their fallbacks.
                    putString(Keys.SurpriseData, "{}")
                    putString(Keys.AnimationName, WORKOUT_COMPLETE_ANIM_NAME)
                }
            }
        // endregion
    }

}
