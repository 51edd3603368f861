/*
 * A data-free Groupie row that only inflates rounded_header; bind leaves the inflated view exactly
 * as it is.
 */
package com.melrara.android.classes.filters

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R

class RoundedSectionHeader : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        //nothing to bind
    }

    override fun getLayout() = R.layout.rounded_header
}
