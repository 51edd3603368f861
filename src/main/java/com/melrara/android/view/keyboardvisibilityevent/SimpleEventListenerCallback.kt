/*
 * Undoes a global layout listener registration on an activity's root view. It holds the activity
 * and the listener only weakly, so this handle alone keeps neither from being collected.
 */
package com.melrara.android.view.keyboardvisibilityevent

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

import java.lang.ref.WeakReference

class SimpleEventListenerCallback(
  activity: Activity,
  globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : EventListenerCallback {

  private val mActivityWeakReference: WeakReference<Activity> = WeakReference(activity)
  private val mOnGlobalLayoutListenerWeakReference: WeakReference<ViewTreeObserver.OnGlobalLayoutListener> =
    WeakReference(globalLayoutListener)

  override fun unregister() {
    val activity: Activity? = mActivityWeakReference.get()
    val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
      mOnGlobalLayoutListenerWeakReference.get()
    // If either has already been collected there is nothing left to remove, so this step is
    // skipped.
    if (activity != null && onGlobalLayoutListener != null) {
      val root: View = KeyboardVisibilityEvent.getActivityRoot(activity)
      root.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }
    // Clearing both makes any further unregister call a no-op.
    mActivityWeakReference.clear()
    mOnGlobalLayoutListenerWeakReference.clear()
  }
}
