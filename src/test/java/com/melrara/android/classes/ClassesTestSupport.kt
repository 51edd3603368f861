package com.melrara.android.classes

import com.melrara.android.service.ApiManager
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.testing.TestSession
import org.robolectric.shadows.ShadowDialog

/** The dashboard for the signed-in user, started from SplashActivity as the app starts. */
fun startDashboard(): DashboardActivity = TestSession.startFromSplash() as DashboardActivity

/** Taps the CLASSES tab and gives the list screen it opens, once its first rows are shown. */
fun DashboardActivity.openClassesTab(): ClassesFragment {
    findViewById<TabLayout>(R.id.tab_layout).getTabAt(DashboardTab.CLASSES.ordinal)!!.select()
    val screen = TestSession.await { currentFragment as? ClassesFragment }
    TestSession.await { screen.rows().takeIf { it.any { row -> row is ClassCard } } }
    return screen
}

/** The rows the classes list shows (TimelineItemsAdapter keeps them to itself). */
@Suppress("UNCHECKED_CAST")
fun ClassesFragment.rows(): List<Any> {
    val adapter = recycler().adapter as TimelineItemsAdapter
    return (TimelineItemsAdapter::class.java.getDeclaredField("items").apply { isAccessible = true }.get(adapter) as List<Any>).toList()
}

fun ClassesFragment.recycler(): RecyclerView = requireView().findViewById(R.id.classesRecycler)

/** The card the list shows for the first class that [where] picks. */
fun ClassesFragment.card(where: (ClassCard) -> Boolean): ClassCard =
    TestSession.await(state = { rows().filterIsInstance<ClassCard>().map { "${it.name} ${it.type} ${it.isLoading} ${it.groupClass.availableSpots}" } }) {
        rows().filterIsInstance<ClassCard>().firstOrNull { !it.isLoading && where(it) }
    }

/** The view of row [position] of a list, scrolled into sight. */
fun RecyclerView.rowView(position: Int): View {
    scrollToPosition(position)
    return TestSession.await(state = { "$position of ${adapter?.itemCount}" }) {
        findViewHolderForAdapterPosition(position)?.itemView
    }
}

/** Taps [viewId] on the row of the class with [classId]. */
fun ClassesFragment.tapOnCard(classId: Long, viewId: Int) {
    val position = rows().indexOfFirst { it is ClassCard && it.id == classId }
    recycler().rowView(position).findViewById<View>(viewId).performClick()
    TestSession.idle()
}

/** The first row of a filter dialog's lists (selected and favourites, then the rest) that [where] picks, once shown. */
fun View.filterRow(where: (View) -> Boolean): View = TestSession.await {
    listOf(R.id.selectedAndFavoritesList, R.id.filtersNotAppliedList).map { findViewById<RecyclerView>(it) }.asSequence()
        .flatMap { list -> (0 until (list.adapter?.itemCount ?: 0)).asSequence().map { list.rowView(it) } }.firstOrNull(where)
}

fun View.titled(prefix: String, id: Int = R.id.title) = findViewById<TextView>(id)?.text?.startsWith(prefix) == true

/** Presses [which] on the alert dialog shown last. */
fun pressDialogButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
    val dialog = TestSession.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog }
    dialog.getButton(which).performClick()
    TestSession.idle()
}

fun serverCopy(id: Long): GroupClass = ApiManager.classesService.getGroupClass(id).blockingGet()
