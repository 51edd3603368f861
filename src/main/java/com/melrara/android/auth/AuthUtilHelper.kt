/*
 * Builds the small dialogs used by the auth screens and checks password length. It holds no state,
 * so callers create a new instance for each use.
 */
package com.melrara.android.auth

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrara.android.R
import com.melrara.android.extensions.visible

class AuthUtilHelper {

    fun showContactCustomerServiceDialog(context: Context, onClick: () -> Unit) {
        val dialog = BottomSheetDialog(context)
        val dialogView = View.inflate(context, R.layout.dialog_bottomsheet, null)
        // Only the single-option row is made visible; tapping it closes the sheet before running
        // onClick, so the sheet is gone before the caller's next dialog appears.
        val contactSupportTextView = dialogView.findViewById<AppCompatTextView>(R.id.tvSingleOption)

        with(contactSupportTextView) {
            visible()
            setOnClickListener {
                dialog.dismiss()
                onClick()
            }
        }
        dialog.setCancelable(true)
        dialog.setContentView(dialogView)
        dialog.show()
    }

    fun setUpdateModalDialog(context: Context) {
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_update_modal, null
        )

        val continueButton = dialogView.findViewById<AppCompatButton>(R.id.btn_continue)

        val builder = AlertDialog.Builder(context)
            .setView(dialogView)

        val alertDialog = builder.show()

        // Continue is the only wired action, and it just closes the modal.
        continueButton.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    fun isPasswordLengthValid(password: String): Boolean {
        // The range is inclusive: 8 and 14 characters pass, while 7 and 15 fail.
        return password.length in 8..14
    }

}
