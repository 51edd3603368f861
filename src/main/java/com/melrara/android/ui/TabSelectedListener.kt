package com.melrara.android.ui

import com.google.android.material.tabs.TabLayout

/** A TabLayout listener whose callbacks do nothing unless overridden. */
abstract class TabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
