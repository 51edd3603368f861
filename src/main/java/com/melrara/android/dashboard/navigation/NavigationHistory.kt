package com.melrara.android.dashboard.navigation

import android.os.Parcel
import android.os.Parcelable
import com.melrara.android.dashboard.DashboardTab

/**
 * The tabs the user opened, newest last, so that back returns to the one before. It is kept in the
 * dashboard's saved state.
 */
class NavigationHistory(private val items: ArrayList<DashboardTab> = ArrayList()) : Parcelable {

    constructor(parcel: Parcel) : this(
        ArrayList(IntArray(parcel.readInt()) { parcel.readInt() }.map { DashboardTab.values()[it] })
    )

    /** Records a shown tab; showing the same tab twice in a row records it once. */
    fun pushItem(tab: DashboardTab) {
        if (items.lastOrNull() != tab) items.add(tab)
    }

    /**
     * Leaves the tab shown now and returns the one shown before it (HOME when there is none); that
     * tab leaves the history too, since showing it records it again.
     */
    fun onBackPressed(): DashboardTab {
        items.removeLastOrNull()
        return items.removeLastOrNull() ?: DashboardTab.HOME
    }

    fun isEmpty(): Boolean = items.isEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { parcel.writeInt(it.ordinal) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NavigationHistory> {
        override fun createFromParcel(parcel: Parcel): NavigationHistory = NavigationHistory(parcel)

        override fun newArray(size: Int): Array<NavigationHistory?> = arrayOfNulls(size)
    }
}
