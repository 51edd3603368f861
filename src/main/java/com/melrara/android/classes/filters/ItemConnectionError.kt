/*
 * Groupie row shown when a filter request fails. bind formats the title with the filter type's
 * label, sets the body from a string resource and shows or hides the wifi icon without collapsing
 * its space. The whole row becomes a tap target that calls the retry listener. unbind clears the
 * click listener so a recycled view does not keep calling this item's listener.
 */
package com.melrara.android.classes.filters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R

class ItemConnectionError(
    var retrySearchListener: RetrySearchClickListener?,
    val type: FilterType,
    @StringRes val body: Int = R.string.search_error_retry,
    val wifiIconIsInvisible: Boolean = false
) : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val view = viewHolder.itemView
        view.findViewById<TextView>(R.id.noResultsSearchConnectivityMainTV)
            .text = java.lang.String.format(view.resources.getString(R.string.offline_message_title), type.label)
        view.findViewById<TextView>(R.id.noResultsContentMessageSearch)
            .text = view.resources.getString(body)
        view.findViewById<ImageView>(R.id.wifiImage)
            .visibility = if (wifiIconIsInvisible) View.INVISIBLE else View.VISIBLE

        view.setOnClickListener {
            retrySearchListener?.onRetrySearchClicked()
        }
    }

    override fun getLayout(): Int {
        return R.layout.no_connection_search
    }

    override fun unbind(holder: GroupieViewHolder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }
}
