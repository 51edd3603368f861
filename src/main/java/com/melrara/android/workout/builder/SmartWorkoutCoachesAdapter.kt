/*
 * Single-choice list of coaches shown as radio rows. lastPosition holds the selected row. Setting
 * items selects the last row, and a tap moves the selection and rebinds every row. The row bound
 * at lastPosition is drawn bold and checked and is passed to the listener. Because that report
 * happens in bind, it fires each time the selected row is bound, not only on taps.
 */
package com.melrara.android.workout.builder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.databinding.ViewSmartWorkoutCoachBinding
import com.melrara.android.extensions.loadUrlAsCircle
import com.melrara.android.model.workout.SmartWorkoutCoach

class SmartWorkoutCoachesAdapter(val listener: SmartWorkoutCoachClickListener) :
    RecyclerView.Adapter<SmartWorkoutCoachesAdapter.SmartWorkoutCoachHolder>() {

    var lastPosition = 0

    var items: List<SmartWorkoutCoach> = ArrayList()
        set(items) {
            field = items
            // With 3 coaches this gives 2, the last row; an empty list gives -1, so no row is
            // selected.
            lastPosition = items.size - 1
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartWorkoutCoachHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_smart_workout_coach, parent, false)
        return SmartWorkoutCoachHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SmartWorkoutCoachHolder, position: Int) {
        holder.bind(items[position], position)
    }

    inner class SmartWorkoutCoachHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(smartWorkoutCoach: SmartWorkoutCoach, position: Int) {
            with(binding()) {
                itemView.setOnClickListener {
                    // Rebinding all rows clears the bold and the check from the previously
                    // selected row.
                    lastPosition = adapterPosition
                    notifyDataSetChanged()
                }

                // The selected coach is shown in bold
                val typefaceStyle = if (lastPosition == position) {
                    listener.onCoachClicked(smartWorkoutCoach)
                    Typeface.BOLD
                } else {
                    Typeface.NORMAL
                }

                smartWorkoutCoachRadioButton.isChecked = lastPosition == position
                // A coach with id -1 gets the bundled ic_various drawable instead of a loaded
                // image.
                if (smartWorkoutCoach.id == -1L) {
                    smartWorkoutCoachImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_various
                        )
                    )
                } else {
                    // The thumbnail is preferred and the poster is the fallback; if both are null,
                    // an empty string is passed.
                    smartWorkoutCoachImage.loadUrlAsCircle(smartWorkoutCoach.thumbnail ?: smartWorkoutCoach.poster.orEmpty())
                }

                smartWorkoutCoachName.setTypeface(null, typefaceStyle)
                smartWorkoutCoachName.text = smartWorkoutCoach.name

                smartWorkoutCoachDescription.setTypeface(null, typefaceStyle)
                smartWorkoutCoachDescription.text = smartWorkoutCoach.style
            }
        }

        /**
         * Binds itemView again on each call, so every bind looks up its views afresh.
         */
        private fun binding() = ViewSmartWorkoutCoachBinding.bind(itemView)
    }
}
