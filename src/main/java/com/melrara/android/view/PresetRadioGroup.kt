package com.melrara.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.melrara.android.R

/**
 *
 * This class allows the use of RadioCheckable views inside a radio group.
 *
 * This class is used to create a multiple-exclusion scope for a set of RadioCheckable views.
 * Checking one button that belongs to a radio group automatically unchecks any
 * previously checked button within the same group.
 *
 * An initial radio button can be set from the XML attributes, using [.check] or
 * [.setCheckedView] with the button's string value.
 *
 * <p>
 * When the selection changes, the containing PresetRadioGroup is notified by an internal listener.
 *
 * @see PresetValueButton
 */
class PresetRadioGroup : LinearLayout {

    /**
     * {@inheritDoc}.
     */
    constructor(context: Context) : super(context) {
        setupView()
    }

    /**
     * {@inheritDoc}.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttributes(attrs)
        setupView()
    }

    /**
     * {@inheritDoc}.
     */
    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        parseAttributes(attrs)
        setupView()
    }

    // holds the checked id; the selection is empty by default
    private var checkedId = View.NO_ID

    // tracks children selection changes
    private var childOnCheckedChangeListener: RadioCheckable.OnCheckedChangeListener? = null

    // when true, CheckedStateTracker discards events
    private var protectFromCheckedChange = false

    /**
     * Callback invoked when the checked radio button changes in this group.
     */
    var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var passThroughListener: PassThroughHierarchyChangeListener? = null

    private val childViewsMap = HashMap<Int, View>()

    /**
     * Parse attributes.
     */
    private fun parseAttributes(attrs: AttributeSet) {
        val attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.PresetRadioGroup,
                0,
                0
        )

        try {
            // Index 0 is the first attribute declared in the PresetRadioGroup styleable. Without
            // it, the selection stays empty.
            checkedId =
                attributeArray.getResourceId(0, View.NO_ID)
        } finally {
            attributeArray.recycle()
        }
    }

    /**
     * Setup the view.
     */
    private fun setupView() {
        // set up the default method to handle checked state change events
        childOnCheckedChangeListener = CheckedStateTracker()

        // set up default listener to handle hierarchy change
        passThroughListener = PassThroughHierarchyChangeListener()
        // This calls super because this class's override only stores a delegate. Passing
        // passThroughListener to the override would make it forward to itself.
        super.setOnHierarchyChangeListener(passThroughListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            // The flag makes CheckedStateTracker ignore the event from checking the XML-selected
            // child. setCheckedId then reports the selection exactly once.
            protectFromCheckedChange = true
            setCheckedStateForView(checkedId, true)
            protectFromCheckedChange = false
            setCheckedId(checkedId, true)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(context, attrs)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LinearLayout.LayoutParams
    }

    override fun addView(
            child: View, index: Int,
            params: ViewGroup.LayoutParams
    ) {
        // A child added already checked replaces the current selection. The previous button is
        // unchecked with the tracker muted so it doesn't report the swap itself.
        if (child is RadioCheckable) {
            val button = child
            if (button.isChecked) {
                protectFromCheckedChange = true
                if (checkedId != View.NO_ID) {
                    setCheckedStateForView(checkedId, false)
                }
                protectFromCheckedChange = false
                // This runs after super.addView fires onChildViewAdded. At this point the child
                // has its id and is registered in childViewsMap.
                super.addView(child, index, params)
                setCheckedId(child.id, true)
                return
            }
        }

        super.addView(child, index, params)
    }

    /**
     * Check the preset value button holding the given value.
     */
    fun setCheckedView(value: String): Boolean {
        // This only searches RadioCheckable children registered in childViewsMap, and the first
        // match wins. It returns false when no PresetValueButton holds the value.
        for (child in childViewsMap) {
            val button = child.value as? PresetValueButton
            if (button != null && button.value == value) {
                button.isChecked = true
                return true
            }
        }
        return false
    }

    /**
     * Implement this interface to receive notifications of changes.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(radioGroup: View, radioButton: View, isChecked: Boolean, checkedId: Int)
    }

    /**
     * {@inheritDoc}
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
        // the user listener is delegated to our pass-through listener
        passThroughListener!!.onHierarchyChangeListener = listener
    }

    /**
     * Check the radio button with the specified view id.
     */
    fun check(id: Int) {

        // check(-1) clears the selection. Checking the id that is already checked does nothing.
        if (id == -1 || id != checkedId) {
            if (checkedId != -1) {
                setCheckedStateForView(checkedId, false)
            }

            if (id != -1) {
                setCheckedStateForView(id, true)
            }

            setCheckedId(id, true)
        }
    }

    private fun setCheckedId(id: Int, isChecked: Boolean) {
        // An uncheck always empties the selection rather than falling back to another button.
        checkedId = when {
            isChecked -> {
                id
            }
            else -> {
                -1
            }
        }
        // Ids not in childViewsMap, including -1, are reported with a new detached View.
        onCheckedChangeListener?.onCheckedChanged(
                this,
                childViewsMap[id] ?: View(context),
                isChecked,
                checkedId
        )
    }

    private fun setCheckedStateForView(
            viewId: Int,
            checked: Boolean
    ) {
        // This uses the cached child, or falls back to findViewById over this view and its
        // descendants and caches any hit. An unknown id leaves everything unchanged.
        val checkedView = childViewsMap[viewId] ?: findViewById<View>(viewId)?.also {
            childViewsMap[viewId] = it
        }
        if (checkedView is RadioCheckable) {
            checkedView.isChecked = checked
        }
    }

    fun clearCheck() {
        if (checkedId != -1) {
            (childViewsMap[checkedId] as? RadioCheckable)?.isChecked = false
            // Unchecking a tracked child already emptied the selection; an untracked id is emptied here.
            if (checkedId != -1) {
                setCheckedId(checkedId, false)
            }
        }
    }

    /**
     * Makes sure that only one child is checked at a time.
     */
    private inner class CheckedStateTracker : RadioCheckable.OnCheckedChangeListener {
        override fun onCheckedChanged(
                buttonView: View,
                isChecked: Boolean
        ) {
            // prevents from infinite recursion
            if (protectFromCheckedChange) {
                return
            }

            // This unchecks the previous button with the flag set, so its own change event returns
            // at the check above instead of recursing. If the user unchecked the selected button,
            // this re-unchecks it and setCheckedId then records -1.
            protectFromCheckedChange = true
            if (checkedId != -1) {
                setCheckedStateForView(checkedId, false)
            }
            protectFromCheckedChange = false

            this@PresetRadioGroup.setCheckedId(buttonView.id, isChecked)
        }
    }

    /**
     * <p>Registers the checked state listener on children when they are added and
     * removes it when they are removed, then forwards the event to the user listener.</p>
     */
    private inner class PassThroughHierarchyChangeListener :
            OnHierarchyChangeListener {
        var onHierarchyChangeListener: OnHierarchyChangeListener? = null

        override fun onChildViewAdded(
                parent: View,
                child: View
        ) {
            // Only direct RadioCheckable children are tracked; nested ones are ignored.
            if (parent === this@PresetRadioGroup && child is RadioCheckable) {
                var id = child.id
                // generates an id if the child has none
                if (id == View.NO_ID) {
                    // A unique id is needed because childViewsMap and the checked state are keyed
                    // by view id.
                    id = View.generateViewId()
                    child.id = id
                }

                // adds our listener for watching the children radio button.
                child.addOnCheckChangeListener(childOnCheckedChangeListener!!)
                childViewsMap[id] = child
            }

            onHierarchyChangeListener?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(
                parent: View,
                child: View
        ) {
            if (parent === this@PresetRadioGroup && child is RadioCheckable) {
                child.removeOnCheckChangeListener(childOnCheckedChangeListener!!)
            }
            // This removes the id for any removed child, not just RadioCheckable ones.
            childViewsMap.remove(child.id)

            onHierarchyChangeListener?.onChildViewRemoved(parent, child)
        }
    }
}
