package com.melrara.android.model.filter

class FilterCheckbox(name: String, label: String?, var section: String = "") : Filter(name, label) {
    override fun hashCode(): Int {
        return (section.hashCode() + name.hashCode()) * 31
    }

    /**
     * Two checkboxes are equal when their sections and names match; the label is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as FilterCheckbox

        if (section != other.section) return false
        if (name != other.name) return false

        return true
    }
}
