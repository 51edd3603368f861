package com.melrara.android.extensions

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

private fun isEditorAction(actionId: Int, event: KeyEvent?) =
    actionId != EditorInfo.IME_NULL || (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)

/**
 * The keyboard's action key (or Enter) runs [onAction]; what it returns tells whether the action
 * was consumed.
 */
fun EditText.setViewForEditorAction(onAction: () -> Boolean) {
    setOnEditorActionListener { _, actionId, event -> isEditorAction(actionId, event) && onAction() }
}

/** The keyboard's action key (or Enter) clicks [view], as if the user had tapped it. */
fun EditText.setViewForEditorAction(view: View) = setViewForEditorAction { view.performClick() }
