/*
 * Gives every view that a ConstraintLayout Group references the same click listener, finding each
 * view through the root view.
 */
package com.melrara.android.extensions

import android.view.View
import androidx.constraintlayout.widget.Group

fun Group.addOnClickListener(listener: (View) -> Unit) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
