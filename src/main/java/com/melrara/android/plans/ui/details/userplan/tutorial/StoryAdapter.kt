/*
 * Gives ViewPager2 one StoryFragment per video path, so page n plays videoPath[n] and the page
 * count equals the list size.
 */
package com.melrara.android.plans.ui.details.userplan.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class StoryAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val videoPath: List<String>
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle
) {

    override fun createFragment(position: Int): Fragment =
        StoryFragment.newInstance(videoPath[position])

    override fun getItemCount(): Int = videoPath.size
}
