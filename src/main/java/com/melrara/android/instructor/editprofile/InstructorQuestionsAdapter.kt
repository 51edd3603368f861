/*
 * Shows profile question sections in a RecyclerView, with one editable answer field per row. Each
 * edit is written back into that row's section object and then reported to the listener. Every
 * bound holder keeps a single text-change subscription in the shared disposables and swaps it out
 * each time the holder is rebound. Call onDestroy when the screen goes away: it disposes every
 * subscription, and a disposed CompositeDisposable also disposes anything added later, so rows
 * bound after that point stop reporting edits.
 */
package com.melrara.android.instructor.editprofile

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.widget.textChanges
import com.melrara.android.R
import com.melrara.android.databinding.InstructorPersonalityPickItemBinding
import com.melrara.android.extensions.inflate
import com.melrara.android.model.instructor.InstructorProfileSection
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

class InstructorQuestionsAdapter: RecyclerView.Adapter<InstructorQuestionsAdapter.InstructorQuestionViewHolder>() {

    /**
     * Assigning a new list rebinds every visible row. Edits then change these same section objects
     * in place.
     */
    var sections: List<InstructorProfileSection> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * When null, edits still update section.response but nobody is notified.
     */
    var listener: InstructorQuestionsChangedListener? = null

    /**
     * Holds each row's live subscription. A row removes its own entry before it subscribes again,
     * so there is at most one entry per holder.
     */
    private val disposables = CompositeDisposable()

    inner class InstructorQuestionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private var binding: InstructorPersonalityPickItemBinding? = null
        // The subscription for the section this holder currently shows, or null before the first
        // bind.
        private var textChanges: Disposable? = null

        fun bindTo(section: InstructorProfileSection) {
            // stop the previous section's subscription so a recycled holder doesn't overwrite it
            textChanges?.let { old -> disposables.remove(old) }
            // The binding is rebuilt from the same itemView on every bind.
            binding = InstructorPersonalityPickItemBinding.bind(itemView)
            binding?.let {
                it.instructorPersonalityQuestionText.hint = section.header
                it.instructorPersonalityQuestionAnswer.setText(section.response)
                it.instructorPersonalityQuestionAnswer.hint = section.placeholder
                it.instructorPersonalityQuestionAnswer.setAllCaps(true)
                // skipInitialValue drops the text just set above, so binding never counts as an
                // edit. section.response is updated before the listener runs, so it sees the
                // new answer.
                textChanges = it.instructorPersonalityQuestionAnswer.textChanges()
                    .skipInitialValue()
                    .map { text -> text.toString() }
                    .doOnNext { text -> section.response = text }
                    .subscribe({ listener?.onQuestionChanged(section) })
                    .addTo(disposables)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorQuestionViewHolder {
        return InstructorQuestionViewHolder(parent.inflate(R.layout.instructor_personality_pick_item))
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount() = sections.size

    override fun onBindViewHolder(holder: InstructorQuestionViewHolder, position: Int) {
        holder.bindTo(sections[position])
    }

    /**
     * Disposes all row subscriptions; after this, rebinding a row no longer reports edits.
     */
    fun onDestroy() {
        disposables.dispose()
    }
}
