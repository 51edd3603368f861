/*
 * Horizontal bar of three fixed filter buttons plus an advanced-filter icon. The inflated layout
 * supplies the buttons in order, and setUpFilterButtons pairs each one with a FilterButtonData by
 * index. After that, onFilterChanged and filtersCleared switch a button between a chosen value,
 * shown as selected, and its default resource text, shown as unselected.
 */
package com.melrara.android.primaryfilters

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatTextView
import com.melrara.android.R
import com.melrara.android.databinding.PrimaryFilterBarBinding
import com.melrara.android.extensions.setSelectableAppearance
import com.melrara.android.extensions.visible

class PrimaryFiltersBar : HorizontalScrollView {

    /**
     * Filled by setUpFilterButtons and never cleared, so its indexes match filterListData only on
     * the first call.
     */
    private val filters = mutableListOf<PrimaryFilter>()

    private var textViews = mutableListOf<AppCompatTextView>()
    private var initialTextSize: Float = 0f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.primary_filter_bar, this)
        val binding = PrimaryFilterBarBinding.bind(this)

        // The order here defines the index each FilterButtonData is matched with; more than three
        // entries would make textViews[i] throw.
        textViews.add(binding.filter0)
        textViews.add(binding.filter1)
        textViews.add(binding.filter2)
        initialTextSize = binding.filter0.textSize
    }

    fun setUpFilterButtons(
        filterListData: List<FilterButtonData>,
    ) {
        filterListData.forEachIndexed { i, data ->
            textViews[i].setOnClickListener {
                data.onClickListener.invoke()
            }
            val filter = PrimaryFilter(
                textViews[i],
                data.defaultValue,
            )
            filters.add(filter)
            // Shows the default text right away, since no value is passed.
            onFilterChanged(filterId = i)
        }
        filters.forEach {
            it.textView.visible()
        }
    }

    fun onFilterChanged(filterId: Int, newValue: String? = null) {
        // Ids past the configured filters are ignored. For example, with two filters, id 2 returns
        // without changes.
        if (filterId > filters.lastIndex) {
            return
        }
        changePrimaryFilterButton(filters[filterId], newValue)
    }

    private fun changePrimaryFilterButton(filter: PrimaryFilter, newValue: String?) {
        // Any non-null value, even an empty one, marks the button selected and shows that text.
        if (newValue != null) {
            filter.textView.apply {
                text = newValue
                isSelected = true
                setSelectableAppearance(isSelected)
            }
        } else {
            filter.textView.apply {
                setText(filter.defaultValue)
                isSelected = false
                setSelectableAppearance(isSelected)
            }
        }
    }

    fun onDestroy() {
        filters.forEach {
            it.textView.setOnClickListener(null)
        }
    }

    fun updateAdvancedFilterIcon(filterSelected: Boolean) {
        // Binds the view again on each call to reach the icon, as no binding is kept.
        val binding = PrimaryFilterBarBinding.bind(this)
        binding.filterIcon.isSelected = filterSelected
    }

    fun setAdvancedFilterIcon(function: (() -> Unit)?) {
        val binding = PrimaryFilterBarBinding.bind(this)

        binding.filterIcon.visible()
        // A null function clears the listener, but the icon is still shown.
        function?.let {
            binding.filterIcon.setOnClickListener {
                function()
            }
        } ?: binding.filterIcon.setOnClickListener(null)
    }

    fun filtersCleared() {
        filters.forEach {
            changePrimaryFilterButton(it, null)
        }
    }
}
