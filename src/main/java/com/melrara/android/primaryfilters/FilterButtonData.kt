/*
 * Pairs a filter button's default string resource with its click action.
 */
package com.melrara.android.primaryfilters

data class FilterButtonData(val defaultValue: Int, val onClickListener: () -> Unit)
