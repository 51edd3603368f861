/*
 * Groupie row that shows one text label, given either as a string or as a string resource id.
 */
package com.melrara.android.classes.filters

import android.widget.TextView
import androidx.annotation.StringRes
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.YTApplication

class FilterLabelItem(var label: String) : Item<GroupieViewHolder>() {
    /**
     * Uses an empty label when YTApplication.instance is null.
     */
    constructor(@StringRes labelId: Int) : this(YTApplication.instance?.getString(labelId) ?: "")

    override fun getLayout(): Int = R.layout.filter_label_item
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.label).text = label
    }

    /**
     * Only changes the field; the view shows the new text on the next bind.
     */
    fun updateLabel(newLabel: String) {
        this.label = newLabel
    }
}
