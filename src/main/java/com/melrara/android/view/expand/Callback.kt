/*
 * Receives open and close events from an ExpandingViewGroup, with a click flag on close.
 */
package com.melrara.android.view.expand

interface Callback {
  fun onOpen(viewGroup: ExpandingViewGroup)
  fun onClose(viewGroup: ExpandingViewGroup, isClick: Boolean)
}
