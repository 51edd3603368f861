// Replacement for the OTPView library (com.kevinschildhorn.otpview), written from this app's calls
// (auth/register/profile/view/PinInputView): a row of one-character fields for a code. Typing moves
// to the next field, deleting in an empty field moves back; the listener hears of every change.
package com.kevinschildhorn.otpview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout

class OTPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    companion object {
        /** Characters of a code: one field each. */
        const val ITEM_COUNT = 4
    }

    private val fields: List<EditText>
    private var onCharacterUpdated: ((Boolean) -> Unit)? = null
    private var settingText = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        fields = (0 until ITEM_COUNT).map { index -> createField(index) }
        fields.forEach { addView(it) }
    }

    private fun createField(index: Int) = EditText(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        gravity = Gravity.CENTER
        isSingleLine = true
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        filters = arrayOf(InputFilter.LengthFilter(1))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (settingText) return
                if (!s.isNullOrEmpty() && index < fields.size - 1) fields[index + 1].requestFocus()
                onCharacterUpdated?.invoke(isFilled())
            }
        })
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && text.isEmpty() && index > 0) {
                fields[index - 1].apply {
                    requestFocus()
                    text.clear()
                }
                true
            } else {
                false
            }
        }
    }

    /** Puts the code's characters into the fields, one a field; fields beyond it are emptied. */
    fun setText(text: String) {
        settingText = true
        fields.forEachIndexed { index, field -> field.setText(text.getOrNull(index)?.toString() ?: "") }
        settingText = false
        onCharacterUpdated?.invoke(isFilled())
    }

    /** The characters of all fields, in order. */
    fun getStringFromFields(): String = fields.joinToString("") { it.text.toString() }

    fun isFilled(): Boolean = fields.all { it.text.isNotEmpty() }

    /** Called after each change with whether every field is filled. */
    fun setOnCharacterUpdatedListener(listener: ((Boolean) -> Unit)?) {
        onCharacterUpdated = listener
    }

    /** Sizes the fields so that the row fits in the given width in pixels. */
    fun fitToWidth(width: Int) {
        val available = width - paddingLeft - paddingRight
        val fieldWidth = available / fields.size.coerceAtLeast(1)
        fields.forEach { it.layoutParams = LayoutParams(fieldWidth, LayoutParams.WRAP_CONTENT) }
        requestLayout()
    }
}
