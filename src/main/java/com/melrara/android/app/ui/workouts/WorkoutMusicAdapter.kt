/*
 * Binds music items to RecyclerView rows. Each row loads the item's thumbnail into its icon
 * through Glide with a cross-fade and shows the item's title. A click on the row passes the item
 * to onItemClick. Because items and onItemClick are vars read at count, bind and click time, a new
 * callback applies to rows already bound. A replaced list shows only after the caller notifies the
 * adapter.
 */
package com.melrara.android.app.ui.workouts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrara.android.app.domain.models.MusicItem
import com.melrara.android.databinding.ViewItemWorkoutDetailsMusicBinding

class WorkoutMusicAdapter(
    var items: List<MusicItem> = listOf(),
    var onItemClick: ((MusicItem) -> Unit)? = null
) : RecyclerView.Adapter<WorkoutMusicAdapter.WorkoutMusicViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutMusicViewHolder {
        return WorkoutMusicViewHolder(
            ViewItemWorkoutDetailsMusicBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: WorkoutMusicViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class WorkoutMusicViewHolder(private val itemBinding: ViewItemWorkoutDetailsMusicBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: MusicItem) {
            // Glide cancels any earlier load into the same ImageView, so a recycled row does not
            // later show the previous item's thumbnail.
            Glide.with(itemBinding.root.context)
                .load(item.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemBinding.musicIcon)
            itemBinding.musicSongTitle.text = item.title
            // Replaced on each bind, so the listener always refers to the row's current item.
            itemBinding.root.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }
}
