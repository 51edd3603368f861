package com.melrara.android.view.keyboardvisibilityevent

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.melrara.android.view.keyboardvisibilityevent.util.UIUtil

/**
 * Tells when the software keyboard opens or closes in an activity: the keyboard counts as open
 * while it covers more than KEYBOARD_MIN_HEIGHT_DP of the activity's root view.
 */
object KeyboardVisibilityEvent {

    private const val KEYBOARD_MIN_HEIGHT_DP = 100f

    /**
     * [listener] is told each change, not the state at registration. A null activity registers
     * nothing. Unregister through the returned callback.
     */
    fun registerEventListener(activity: Activity?, listener: KeyboardVisibilityEventListener): EventListenerCallback {
        activity ?: return object : EventListenerCallback {
            override fun unregister() = Unit
        }
        val root = getActivityRoot(activity)
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private val minKeyboardHeight = UIUtil.convertDpToPx(activity, KEYBOARD_MIN_HEIGHT_DP)
            private var wasOpen = isKeyboardVisible(root, minKeyboardHeight)

            override fun onGlobalLayout() {
                val isOpen = isKeyboardVisible(root, minKeyboardHeight)
                if (isOpen != wasOpen) {
                    wasOpen = isOpen
                    listener.onVisibilityChanged(isOpen)
                }
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return SimpleEventListenerCallback(activity, layoutListener)
    }

    /** The activity's content view: the first child of android.R.id.content. */
    fun getActivityRoot(activity: Activity): View {
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        return content.getChildAt(0) ?: content
    }

    private fun isKeyboardVisible(root: View, minKeyboardHeight: Float): Boolean {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        return root.rootView.height - visible.height() > minKeyboardHeight
    }
}
