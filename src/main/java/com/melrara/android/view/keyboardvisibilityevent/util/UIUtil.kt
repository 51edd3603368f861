package com.melrara.android.view.keyboardvisibilityevent.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * [UIUtil] contains [Context] and [View] related utility functions.
 */
class UIUtil private constructor() {

  /**
   * Throwing even on a reflective call ensures this holder is never instantiated.
   */
  init {
    throw AssertionError()
  }

  companion object {
    fun convertDpToPx(context: Context, dp: Float): Float {
      val displayMetrics = context.resources.displayMetrics
      // 160 dpi is the baseline density; at 480 dpi the factor is 3, so 16 dp gives 48 px.
      return dp * (displayMetrics.densityDpi / 160f)
    }

    /**
     * Show software keyboard in the given Activity and target EditText.
     *
     * @param context that hosts the target EditText.
     * @param target  EditText for which the software keyboard is shown.
     */
    fun showKeyboard(context: Context?, target: EditText?) {
      if (context == null || target == null) return
      // SHOW_IMPLICIT marks this as not explicitly requested by the user.
      getInputMethodManager(context).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Show software keyboard in the given dialog and target EditText.
     *
     * @param dialog that hosts the target EditText.
     * @param target EditText that will get focus in the given dialog.
     */
    fun showKeyboardInDialog(dialog: Dialog?, target: EditText?) {
      if (dialog == null || target == null) return

      // Throws if the dialog has no window.
      val window: Window = dialog.window!!
      // Asks for the keyboard whenever the dialog window gains focus, then focus moves to the
      // target.
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

      target.requestFocus()
    }

    /**
     * Hide software keyboard using the given View's window token.
     *
     * @param target  View for which software keyboard should come down.
     */
    fun hideKeyboard(context: Context?, target: View?) {
      if (context == null || target == null) return
      // Uses the target's window token, so any view in the same window works.
      getInputMethodManager(context).hideSoftInputFromWindow(target.windowToken, 0)
    }

    /**
     * @param activity for which software keyboard should come down.
     */
    fun hideKeyboard(activity: Activity) {
      // The decor view shares the activity window's token, whichever view has focus.
      val root: View = activity.window.decorView
      hideKeyboard(activity, root)
    }

    private fun getInputMethodManager(context: Context): InputMethodManager {
      return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
  }
}
