/*
 * Shows the instructor's profile sections as rows of header and response text in a RecyclerView.
 * Assigning items replaces the whole list and redraws every row, and the rows have no click
 * handling.
 */
package com.melrara.android.instructor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.model.instructor.InstructorProfileSection

class InterestInstructorAdapter : RecyclerView.Adapter<InterestInstructorAdapter.ProfileSectionViewHolder>() {

    /**
     * Keeps the caller's list as given, without copying it, and notifies a full change on every
     * assignment, even when the same list is assigned again.
     */
    var items: List<InstructorProfileSection> = ArrayList()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileSectionViewHolder {
        return ProfileSectionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_instructor_profile_section, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ProfileSectionViewHolder, position: Int) {
        holder.bindTo(items[position])
    }

    inner class ProfileSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTo(profileSection: InstructorProfileSection) {
            with(itemView) {
                findViewById<TextView>(R.id.personalPickTitle).text = profileSection.header
                // A null response shows empty text. The presenter filters those sections out for
                // loaded profiles but not for drafts.
                findViewById<TextView>(R.id.personalPickDescription).text = profileSection.response
            }
        }
    }
}
