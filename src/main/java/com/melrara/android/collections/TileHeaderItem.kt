/*
 * Groupie item that shows the tiles header layout; bind sets nothing, so the layout appears as
 * inflated.
 */
package com.melrara.android.collections

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R

class TileHeaderItem : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }

    override fun getLayout(): Int = R.layout.tiles_header
}
