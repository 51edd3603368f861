/*
 * Lists class names in a RecyclerView and passes a tapped name to the listener. Items only
 * accumulate. addItems appends and reports only the new range, and nothing here clears the list.
 */
package com.melrara.android.instructor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.model.result.GroupClassNameResult

class InstructorClassesAdapter(val listener: InstructorClassClickListener) :
    RecyclerView.Adapter<InstructorClassesAdapter.InstructorClassHolder>() {

    private var items: ArrayList<GroupClassNameResult> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type argument is ignored, and every row inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): InstructorClassHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.li_instructor_class_name, parent, false)

        return InstructorClassHolder(v)
    }

    override fun onBindViewHolder(holder: InstructorClassHolder, pos: Int) {
        val className = items[pos]
        holder.bindTo(className)
    }

    fun addItems(classNames: List<GroupClassNameResult>) {
        items.addAll(classNames)
        // The inserted range starts at the old size. For example, 3 existing items plus 2 new ones
        // give a size of 5, so positions 3 and 4 are reported as inserted.
        notifyItemRangeInserted(items.size - classNames.size, classNames.size)
    }

    inner class InstructorClassHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTo(item: GroupClassNameResult) {
            itemView.findViewById<TextView>(R.id.instructorProfileClassItem).run {
                text = item.name
                // Only the name's text view takes the click, not the whole row.
                setOnClickListener { listener.onClassClicked(item) }
            }
        }
    }
}
