/*
 * Shows a state-specific waiver page in a WebView inside an AlertDialog. init stores the state
 * code in the fragment arguments, and onCreateDialog reads it back, falling back to TX, to build
 * the page address. show reports an IllegalStateException instead of letting it propagate, and
 * cancel from DialogInterface just dismisses the fragment.
 */
package com.melrara.android.guestpass

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.melrara.android.R
import com.melrara.android.utils.Logger

class WaiverDialog : DialogFragment(), DialogInterface {
    companion object {
        const val TAG = "WaiverDialog"
        private const val WAIVER_URL = "https://api.waiver-host.example/dgr/waiver/"
        private const val KEY_STATE_CODE = "stateCode"
        private const val STATE_CODE_DEFAULT = "TX"

        /**
         * The state code may be null; onCreateDialog then uses the default.
         */
        fun init(stateCode: String?): WaiverDialog {
            val waiverDialog = WaiverDialog()

            val args = Bundle()
            args.putString(
                KEY_STATE_CODE,
                stateCode
            )
            waiverDialog.arguments = args

            return waiverDialog
        }
    }

    private lateinit var waiverView: WebView
    private lateinit var closeBtn: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater

        // Inflated with no parent because the AlertDialog hosts the view through setView below.
        val dialogView = inflater.inflate(
            R.layout.dialog_waiver,
            null
        )

        val builder = AlertDialog.Builder(requireContext())

        val dialog = builder.create()

        with(dialogView) {
            closeBtn = findViewById(R.id.waiverCloseButton)
            waiverView = findViewById(R.id.waiverWebView)
        }

        closeBtn.setOnClickListener {
            dismiss()
        }

        // Bundle.getString with a default also returns TX when the key holds an explicit null, as
        // init(null) stores; the elvis covers missing arguments.
        val stateCode = arguments?.run {
            getString(KEY_STATE_CODE, STATE_CODE_DEFAULT)
        } ?: STATE_CODE_DEFAULT

        // For example, state code "CA" appends "CA?fullpage=1" to the base address.
        waiverView.loadUrl("$WAIVER_URL$stateCode?fullpage=1")

        dialog.setView(dialogView)

        return dialog
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // FragmentManager throws IllegalStateException when a commit is not allowed, such as after
        // state is saved; the error is reported and the dialog is simply not shown.
        try {
            super.show(
                manager,
                tag
            )
        } catch (e: IllegalStateException) {
            Logger.report(
                TAG,
                "Error showing primer dialog",
                e
            )
        }
    }

    override fun cancel() {
        dismiss()
    }
}
