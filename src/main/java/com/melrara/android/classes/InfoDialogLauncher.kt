/*
 * Single-method callback that asks its implementer to show an info dialog for a URL.
 */
package com.melrara.android.classes

interface InfoDialogLauncher {
    fun showCardInfoDialog(URL: String)
}
