/*
 * Watches a fixed list of text fields and, after each edit to any of them, tells the listener
 * whether every field now has non-empty txt. The constructor attaches the watcher to all fields at
 * once, and dispose detaches it and drops the listener.
 */
package com.melrara.android.guestpass

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.melrara.android.extensions.txt

class FormCompletionWatcher(val views: List<EditText>, var listener: FormCompletionListener?): TextWatcher {

    init {
        views.forEach{
            it.addTextChangedListener(this)
        }
    }

    /**
     * Call when the fields outlive the form, so edits stop reporting to a listener that is gone.
     */
    fun dispose(){
        views.forEach{
            it.removeTextChangedListener(this)
        }
        listener = null
    }

    override fun afterTextChanged(s: Editable?) {
        // The whole list is checked on each edit: one empty field gives false, and a null listener
        // ignores the change.
        listener?.onCompletionStatusChanged(views.all { it.txt.isNotEmpty() })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    interface FormCompletionListener{
        fun onCompletionStatusChanged(isComplete: Boolean)
    }
}
