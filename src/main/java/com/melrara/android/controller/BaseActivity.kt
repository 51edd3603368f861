/*
 * Gives activities shared helpers for snackbars, toasts, reading one string from a JSON text and
 * hiding system UI. The lifecycle overrides only call through to super.
 */
package com.melrara.android.controller

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.melrara.android.utils.ActivityUtils
import com.melrara.android.utils.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * Base for activities
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * @param message The string resource of the message
     */
    fun showSnackbar(message: Int) {
        // This snackbar is anchored to the focused view, so nothing is shown when no view has
        // focus.
        currentFocus?.run {
            Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * @param message The message for the snackbar
     */
    fun showSnackbar(message: String?) {
        // The string snackbars anchor to the content root instead. A null message throws
        // NullPointerException because of the !! operator.
        val view = findViewById<View>(android.R.id.content)
        Snackbar.make(view, message!!, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The button label is a string resource id, and the listener runs when the action is tapped.
     */
    fun showSnackbar(message: String?, button: Int, action: View.OnClickListener?) {
        val view = findViewById<View>(android.R.id.content)
        Snackbar.make(view, message!!, Snackbar.LENGTH_LONG)
            .setAction(button, action).show()
    }

    fun showToast(text: Int) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    fun getStringFromJson(data: String?, key: String?): String? {
        return try {
            // Malformed JSON or a missing key throws JSONException, which is logged and turned
            // into null. getString also returns non-string values converted to text.
            val dataJson = JSONObject(data)
            dataJson.getString(key)
        } catch (e: JSONException) {
            Logger.e("BaseActivity", "getStringFromJson failed: " + e.message, e)
            null
        }
    }

    // Hides system UI in order to provide an immersive experience to the user
    fun hideSystemUi() {
        ActivityUtils.hideSystemUi(this)
    }
}
