/*
 * Groupie item that shows the loading_footer layout and has no data to bind.
 */
package com.melrara.android.workout.home

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R

class LoadingFooter : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }

    override fun getLayout(): Int = R.layout.loading_footer
}
