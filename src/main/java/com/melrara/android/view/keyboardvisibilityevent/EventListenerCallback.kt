/*
 * Declares a single unregister call; SimpleEventListenerCallback implements it to remove a layout
 * listener.
 */
package com.melrara.android.view.keyboardvisibilityevent

interface EventListenerCallback {
  fun unregister()
}
