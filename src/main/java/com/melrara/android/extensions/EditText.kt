/*
 * Reads an EditText's current content as a plain String.
 */
package com.melrara.android.extensions

import android.widget.EditText

val EditText.txt
    get() = text.toString()
