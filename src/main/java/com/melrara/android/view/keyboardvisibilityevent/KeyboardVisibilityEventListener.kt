package com.melrara.android.view.keyboardvisibilityevent

/**
 * Defines an interface that will be notified when the device software keyboard opens or closes.
 */
interface KeyboardVisibilityEventListener {
  /**
   * isOpen is true when the keyboard has just become visible.
   */
  fun onVisibilityChanged(isOpen: Boolean)
}
