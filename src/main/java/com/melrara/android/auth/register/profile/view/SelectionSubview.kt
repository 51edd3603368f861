package com.melrara.android.auth.register.profile.view

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.melrara.android.extensions.gone

/**
 * One option row of SelectionView: a check box or a radio button with the option's label, and
 * its sublabel below. Setting the state from code does not call the row's listener.
 */
class SelectionSubview(context: Context) : LinearLayout(context) {

    private var label: CharSequence? = null
    private val sublabelView = TextView(context)
    private var button: CompoundButton? = null
    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        orientation = VERTICAL
    }

    fun setText(label: String?, sublabel: String?) {
        this.label = label
        button?.text = label
        sublabelView.text = sublabel
        if (sublabel == null) sublabelView.gone()
    }

    fun showCheckbox(listener: CompoundButton.OnCheckedChangeListener) = showButton(CheckBox(context), listener)

    fun showRadioButton(listener: CompoundButton.OnCheckedChangeListener) = showButton(RadioButton(context), listener)

    private fun showButton(newButton: CompoundButton, listener: CompoundButton.OnCheckedChangeListener) {
        removeAllViews()
        newButton.text = label
        newButton.setOnCheckedChangeListener(listener)
        checkedListener = listener
        button = newButton
        addView(newButton)
        addView(sublabelView)
    }

    /** Enables the row and sets it checked or not. */
    fun enableItem(checked: Boolean) {
        button?.isEnabled = true
        setItemSelected(checked)
    }

    fun disableItem() {
        setItemSelected(false)
        button?.isEnabled = false
    }

    fun setItemSelected(selected: Boolean) {
        val button = button ?: return
        button.setOnCheckedChangeListener(null)
        button.isChecked = selected
        button.setOnCheckedChangeListener(checkedListener)
    }

    fun isItemSelected(): Boolean = button?.isChecked == true
}
