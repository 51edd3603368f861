/*
 * Gives fragments shared UI helpers: forwarding titles and tab highlights to a NavProvider host,
 * keyboard hiding, snackbars, toasts, transitions, back handling and permission requests. The
 * styled snackbar variants all pass through the general showSnackbar, which picks the background
 * and the action. The permission helper registers a launcher whose denied branch uses that same
 * showSnackbar with launchAppSettings as its action. Most helpers do nothing when the fragment has
 * no view, context or matching host, while the general showSnackbar needs a view and throws
 * without one.
 */
package com.melrara.android.controller

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.melrara.android.R
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.extensions.getColorFromAttr
import com.melrara.android.extensions.getCompatColor
import com.melrara.android.extensions.showAlert
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.view.keyboardvisibilityevent.util.UIUtil
import com.melrara.android.workout.detail.DetailsTransition

open class BaseFragment : Fragment(), BasePresentation {

    /**
     * This returns null while the fragment is not attached.
     */
    override fun getApiContext(): Context? = context

    /**
     * The title and tab helpers act only when the host activity implements NavProvider, and do
     * nothing otherwise.
     */
    protected fun setNavigationTitle(title: CharSequence?) {
        (activity as? NavProvider)?.setNavigationTitle(title)
    }

    protected fun setTabHighlight(tab: DashboardTab) {
        (activity as? NavProvider)?.setTabHighlight(tab)
    }

    protected fun hideKeyboard(context: Context?, view: View?) {
        if (context != null && view != null) {
            UIUtil.hideKeyboard(context, view)
        }
    }

    /**
     * These plain snackbars silently skip when the fragment has no view, which is the case before
     * its view is created or after it is destroyed.
     */
    protected fun showSnackbar(message: Int) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    protected fun showSnackbar(message: String) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    protected fun showIndefiniteSnackbar(message: String) {
        view?.let {
            // An indefinite snackbar stays on screen until the user taps OK. The empty handler
            // works because tapping the action dismisses the bar.
            Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok) { }.show()
        }
    }

    /**
     * Error snackbars use the brand red background and default to a short duration, with an
     * optional action.
     */
    protected fun showErrorSnackBar(text: String,
                                    actionLabel: String? = null,
                                    duration: Int = BaseTransientBottomBar.LENGTH_SHORT,
                                    action: (() -> Unit)? = null) {
        showSnackbar(
            text = text,
            actionLabel = actionLabel,
            backgroundColor = R.color.brand_light_red,
            duration = duration,
            action = action
        )
    }

    protected fun showSuccessSnackbar(text: String) {
        showSnackbar(
            text = text,
            backgroundColor = R.color.brand_dark_green,
            duration = Snackbar.LENGTH_LONG)
    }

    /**
     * Unlike the other snackbar helpers, this one calls requireView, so it throws
     * IllegalStateException when the fragment has no view.
     */
    protected fun showSnackbar(text: String,
                               actionLabel: String? = null,
                               backgroundColor: Int? = null,
                               backgroundAttrColor: Int? = null,
                               duration: Int = BaseTransientBottomBar.LENGTH_SHORT,
                               actionColorRes: Int? = null,
                               action: (() -> Unit)? = null,): Snackbar {
        val snackbar = Snackbar.make(requireView(), text, duration)

        // The action is set only when a lambda is given, and its text is white unless
        // actionColorRes names another color resource.
        if (action != null) {
            snackbar.setAction(actionLabel) {
                action()
            }
            snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), actionColorRes ?: R.color.white))
        }

        // A theme attribute color takes priority: once it resolves, the snackbar is shown and
        // returned at once, and backgroundColor is ignored. If it does not resolve, the code falls
        // through to the resource color.
        if (backgroundAttrColor != null) {
            context?.getColorFromAttr(backgroundAttrColor)?.let {
                snackbar.view.setBackgroundColor(it)
                snackbar.show()

                // Default color for a snackbar is dark gray. But we can change it modifying the view background.
                return snackbar
            }
        }

        // backgroundColor is a color resource id, which is resolved against the context before it
        // is applied.
        backgroundColor?.let { backgroundColorRes ->
            context?.getCompatColor(backgroundColorRes)?.let {
                val snackbarView = snackbar.view
                snackbarView.setBackgroundColor(it)
            }
        }

        snackbar.show()
        return snackbar
    }

    /**
     * This opens the system details screen for this app's own package, and does nothing when the
     * fragment is detached.
     */
    protected fun launchAppSettings() {
        context?.let {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", it.packageName, null)
            intent.data = uri
            it.startActivity(intent)
        }
    }

    protected fun showLongToast(text: Int) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    fun showLongToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Default value for all [Fragment] animations.
     */
    fun applyTransitionAnimations() {
        // Shared elements animate with DetailsTransition, while the fragment itself fades in and
        // out.
        sharedElementEnterTransition = DetailsTransition()
        sharedElementReturnTransition = DetailsTransition()
        enterTransition = Fade()
        exitTransition = Fade()
    }

    fun setupOnBackPressedToCallHomeButton() {
        // The callback is enabled at once and tied to this fragment's lifecycle. Back then sends
        // the user to the home screen instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val i = Intent(Intent.ACTION_MAIN)
                    i.addCategory(Intent.CATEGORY_HOME)
                    startActivity(i)
                }
            }
        )
    }

    fun showAlert(alertData: AlertData) {
        activity.showAlert(alertData)
    }

    /**
     * Do not perform any logic but execute a callback [onSuccess] if the permission was granted
     * or show a dialog and redirect to settings otherwise.
     * @param permissionKey is this: android.Manifest.permission.ACCESS_FINE_LOCATION
     * and the [userReadablePermission] is something like Location
     * @param onSuccess perform here the logic that you need if the permission
     * was granted
     * @return ActivityResultLauncher
     */
    protected fun registerForActivityResult(
        permissionKey: String,
        userReadablePermission: String,
        onSuccess: () -> Unit
    ): ActivityResultLauncher<String> {
        // copy of the fragment to use it from the lambda functions below
        val fragment = this

        // As with any registerForActivityResult call, this must run before the fragment is
        // started, or the library throws IllegalStateException.
        return registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                onSuccess.invoke()
            } else {
                // When the permission is denied and the system says no rationale is needed, a
                // snackbar offers the settings screen. When a rationale is expected, nothing is
                // shown. The host must be an AppCompatActivity or the cast throws.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(fragment.activity as AppCompatActivity,
                        permissionKey)) {
                    // userReadablePermission is put into the placeholder of the never-ask-again
                    // message.
                    val showSettingsMessage = String.format(resources.getString(R.string.never_ask_again_msg), userReadablePermission)
                    // The trailing lambda becomes the action, so the Settings button calls
                    // launchAppSettings. The snackbar keeps the short duration and default
                    // background.
                    showSnackbar(
                        text = showSettingsMessage,
                        actionLabel = getString(R.string.settings)
                    ) {
                        launchAppSettings()
                    }
                }
            }
        }
    }
}
