package com.melrara.android.plans.ui.dashboard

import java.io.Serializable

/**
 * Holds a single search term so it can be passed around as Serializable.
 */
data class SearchData(val term: String) : Serializable
