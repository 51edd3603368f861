/*
 * Holds a string resource id with its format arguments so the text can be resolved later, through
 * a Context (an empty string when null) or inside composition.
 */
package com.melrara.android.plans.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.io.Serializable

class StringWithResource(val stringRes :Int, vararg formatArgs: Any):Serializable {
    val args: Array<out Any> = formatArgs

    fun toString(context: Context?) = context?.getString(stringRes, *args) ?: ""

    @Composable
    fun toResourceString() = stringResource(id = stringRes, *args)
}
