/*
 * Shows a free-text question screen. onCreateView binds the layout, then onCreateScreen fills the
 * title, subtitle and any preset text, focuses the field and asks for the soft keyboard. Every
 * text change notifies the listener, and the host can then call validateInput and
 * getSelectedValue, which both read the field's current text.
 */
package com.melrara.android.auth.register.profile.view

import android.content.Context.INPUT_METHOD_SERVICE
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT
import android.widget.FrameLayout
import com.melrara.android.R
import com.melrara.android.databinding.TextInputViewBinding
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.JoinPlanScreenUIModel
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

class TextInputView(listener: ProfileViewListener) : ProfileView(listener) {

    private lateinit var binding: TextInputViewBinding

    override fun onCreateView(root: View) {
        binding = TextInputViewBinding.bind((root as FrameLayout).getChildAt(0))
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        binding.title.setText(screen.title)
        binding.subtitle.setText(screen.subtitle)
        // Throws ClassCastException unless the screen carries a TextInputUIModel.
        val uiModel = screen.joinPlanScreenUIModel as JoinPlanScreenUIModel.TextInputUIModel
        binding.textInput.setText(uiModel.textInputData.text)

        // Focus comes first so the keyboard request targets a focused field; SHOW_IMPLICIT marks
        // the request as not made directly by the user.
        binding.textInput.requestFocus()
        val imm = binding.textInput.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(binding.textInput, SHOW_IMPLICIT)

        // Added after the preset text is set, so filling the field does not fire onInputChanged.
        binding.textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                listener.onInputChanged()
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })
    }

    override fun validateInput(): Boolean {
        // Null, empty or whitespace-only text is invalid.
        return binding.textInput.text?.isNotBlank() == true
    }

    override fun getSelectedValue(): Any? {
        return TextInputData(binding.textInput.text.toString())
    }

    companion object {
        val layoutId = R.layout.text_input_view
    }
}
