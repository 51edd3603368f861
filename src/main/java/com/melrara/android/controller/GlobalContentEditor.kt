/*
 * Lets a child fragment report unsaved changes when its sheet is dismissed.
 */
package com.melrara.android.controller

interface GlobalContentEditor {
    fun hasChangedContent(): Boolean
}
