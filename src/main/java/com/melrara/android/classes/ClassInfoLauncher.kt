/*
 * Declares one callback that opens a class info dialog for a URL.
 */
package com.melrara.android.classes

interface ClassInfoLauncher {
    fun showClassInfoDialog(url: String)
}
