/*
 * Implements Callback with empty methods, so subclasses override only the events they need.
 */
package com.melrara.android.view.expand

open class OpenCallback : Callback {
  override fun onOpen(viewGroup: ExpandingViewGroup) {
  }

  override fun onClose(viewGroup: ExpandingViewGroup, isClick: Boolean) {
  }
}
