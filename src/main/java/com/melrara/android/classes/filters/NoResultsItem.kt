/*
 * A Groupie row shown when a filter search finds nothing. It fills the filter type's label into
 * the heading and shows the body string resource as the message.
 */
package com.melrara.android.classes.filters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R

class NoResultsItem(
    val type: FilterType,
    val body: Int = R.string.search_check_spelling,
    val magnifierIsInvisible: Boolean = false
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.no_result_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(viewHolder.itemView) {
            findViewById<TextView>(R.id.noResultsMainTV).text =
                String.format(resources.getString(R.string.search_no_items_found), type.label)
            findViewById<TextView>(R.id.noResultsContentMessage).text = resources.getString(body)
            // INVISIBLE hides the magnifier but keeps its space, so the layout does not shift.
            findViewById<ImageView>(R.id.magnifierImage).visibility =
                if (magnifierIsInvisible) View.INVISIBLE else View.VISIBLE
        }
    }

}
