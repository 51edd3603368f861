/*
 * Shows a question screen for entering a trainer PIN code, optionally prefilled from the screen's
 * trainer-code model. The host calls onCreateView first to bind the layout, then onCreateScreen to
 * fill the title, subtitle, stored code and trainer name. The trainerCode field carries the
 * prefilled code from that setup into the per-character listener, which compares it with what the
 * user types. Each typed character notifies the listener. validateInput then reports whether every
 * field is filled, and getSelectedValue wraps the current entry in PinInputData.
 */
package com.melrara.android.auth.register.profile.view

import android.graphics.Typeface.BOLD
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.melrara.android.R
import com.melrara.android.databinding.PinInputViewBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.JoinPlanScreenUIModel
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

class PinInputView(listener: ProfileViewListener) : ProfileView(listener) {

    private lateinit var binding: PinInputViewBinding

    private var trainerCode: String? = null

    override fun onCreateView(root: View) {
        // The root must be a FrameLayout whose first child is the pin_input_view layout; any other
        // root fails the cast.
        binding = PinInputViewBinding.bind((root as FrameLayout).getChildAt(0))
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        binding.title.setText(screen.title)
        binding.subtitle.setText(screen.subtitle)

        // Throws ClassCastException unless the screen carries a TrainerCodeUIModel.
        val trainerCodeModel = screen.joinPlanScreenUIModel as JoinPlanScreenUIModel.TrainerCodeUIModel
        trainerCodeModel.trainerCode?.let {
            this.trainerCode = it
            binding.pinInputView.setText(it)
        }
        trainerCodeModel.trainerName?.let { trainerName ->
            val text = binding.pinInputView.context.getString(
                R.string.trainer_code_for_trainer,
                trainerName
            )
            // Bold runs from index 17 to the end, so the formatted string must be at least 17
            // characters long or setSpan throws.
            val spannableString = SpannableString(text).apply {
                setSpan(
                    StyleSpan(BOLD),
                    17,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.pinExtraInfo.setText(spannableString)
            binding.checkIcon.visible()
        } ?: run {
            binding.checkIcon.gone()
        }
        // This listener is registered after the prefill above, so setting the stored code does not
        // itself trigger the mismatch check or onInputChanged. Without a stored code, typing only
        // notifies the listener.
        binding.pinInputView.setOnCharacterUpdatedListener {
            trainerCode?.let { trainerCode ->
                if (binding.pinInputView.getStringFromFields() != trainerCode) {
                    binding.pinExtraInfo.setText(R.string.please_enter_a_valid_trainer_code)
                    binding.checkIcon.gone()
                }
            }
            listener.onInputChanged()
        }
        binding.pinInputView.context.display?.let {
            val metrics = DisplayMetrics()
            it.getMetrics(metrics)
            val width = metrics.widthPixels
            binding.pinInputView.fitToWidth(width)
        }
    }

    override fun getSelectedValue(): Any? {
        val pinCode = binding.pinInputView.getStringFromFields()
        return PinInputData(pinCode)
    }

    override fun validateInput(): Boolean {
        return binding.pinInputView.isFilled()
    }

    companion object {
        val layoutId = R.layout.pin_input_view
    }
}
