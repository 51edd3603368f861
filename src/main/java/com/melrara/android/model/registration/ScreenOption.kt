/*
 * A serializable option. Name and label are required, and sublabel defaults to null.
 */
package com.melrara.android.model.registration

import java.io.Serializable

data class ScreenOption (
    val name: String,
    val label: String,
    val sublabel: String? = null
) : Serializable
