/*
 * Builds an AlertDialog from AlertData and shows it; a null activity does nothing.
 */
package com.melrara.android.extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.melrara.android.R
import com.melrara.android.ui.alert.AlertData

fun FragmentActivity?.showAlert(alertData: AlertData) {
    this?.let { activity ->
        val alertDialogBuilder = AlertDialog.Builder(activity).apply {
            setMessage(alertData.message)
            // The message setters run in order, so the last non-null source wins: messageStrWRes
            // over messageRes over message.
            alertData.messageRes?.let { messageRes ->
                setMessage(messageRes)
            }
            alertData.messageStrWRes?.let { messageRes ->
                setMessage(messageRes.toString(activity))
            }
            alertData.titleStr?.let { titleStr ->
                setTitle(titleStr)
            }
            // In the same way, title overrides titleStr when both are set.
            alertData.title?.let { title ->
                setTitle(title)
            }

            // Without custom text, the default button only dismisses the dialog
            alertData.positiveButtonText?.let { positiveButtonText ->
                setPositiveButton(positiveButtonText) { _, _ ->
                    alertData.positiveButtonAction?.invoke()
                }
            } ?: setPositiveButton(R.string.positive_button) { _, _ -> }
            // The negative button appears only when its text is given, and its optional action
            // runs on tap.
            alertData.negativeButtonText?.let { negativeButtonText ->
                setNegativeButton(negativeButtonText) { _, _ ->
                    alertData.negativeButtonAction?.invoke()
                }
            }
        }
        alertDialogBuilder.apply {
            // show() creates the dialog and displays it at once.
            show()
        }
    }
}
