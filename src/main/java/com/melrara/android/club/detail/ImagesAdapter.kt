/*
 * RecyclerView adapter that shows a list of image source strings, each loaded by Glide into the
 * item's clubImage view. Items only accumulate through addItems, and the one layout resource also
 * serves as the view type.
 */
package com.melrara.android.club.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrara.android.R

class ImagesAdapter : RecyclerView.Adapter<ImagesAdapter.ImageViewHolder>() {

    private var items = ArrayList<String>()

    /**
     * viewLayoutRes is the value returned by getItemViewType, which is the layout resource itself,
     * so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewLayoutRes, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bindTo(items[position])
    }

    /**
     * Appends without clearing or removing duplicates, then redraws the whole list.
     */
    fun addItems(newItems: List<String>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Returning the layout id lets onCreateViewHolder inflate it without a separate type-to-layout
     * mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.club_detail_images_item
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the image view on every bind, then has Glide cross-fade in a center-cropped
         * image from the given source.
         */
        fun bindTo(item: String) {
            val image = itemView.findViewById<ImageView>(R.id.clubImage)
            itemView.context?.let {
                Glide.with(it)
                    .load(item)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(image)
            }
        }
    }
}
