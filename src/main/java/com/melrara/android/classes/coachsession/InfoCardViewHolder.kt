/*
 * Caches the icon and description views of an item_info_card row so that binding doesn't look them
 * up again.
 */
package com.melrara.android.classes.coachsession

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R

internal class InfoCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val description: TextView = view.findViewById(R.id.description)
}
