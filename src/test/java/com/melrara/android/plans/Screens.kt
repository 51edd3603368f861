package com.melrara.android.plans

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.testing.TestSession

/** The screens as the user meets them: fragments shown anywhere in the activity (bottom sheets and tabs too), and list rows. */
internal object Screens {

    /** The topmost shown [T]: the fragments added last are searched first. */
    fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.asReversed().firstNotNullOfOrNull {
        if (type.isInstance(it) && it.view != null) type.cast(it) else find(it.childFragmentManager, type)
    }

    /** Waits until a [T] is shown with its view. */
    inline fun <reified T : Fragment> FragmentActivity.await(): T =
        TestSession.await(state = { supportFragmentManager.fragments }) { find(supportFragmentManager, T::class.java) }

    /** Lays [list] out on a tall screen, scrolls [position] into view and gives its row. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks the Compose element under [root] that reads [text] (Compose views have no Android click targets). */
    fun clickComposeText(root: View, text: String) {
        fun composeRoots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } } ?: emptyList())
        fun SemanticsNode.find(): SemanticsNode? =
            if (config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                config.contains(SemanticsActions.OnClick)) this else children.firstNotNullOfOrNull { it.find() }
        val node = composeRoots(root).firstNotNullOfOrNull { it.semanticsOwner.rootSemanticsNode.find() }
            ?: throw AssertionError("no clickable \"$text\" on screen; there are " + composeRoots(root).map { r ->
                generateSequence(listOf(r.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.takeIf { it.isNotEmpty() } }
                    .flatten().map { it.config.toString() }.toList() })
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Branch's SDK talks https to its own host: its requests go to the stand-in's link service instead. */
    fun linksAtStandIn() = com.melrara.android.sharing.BranchAtStandIn.install()

    /** Presses the positive button of the alert the screen just showed (other sheets of the dashboard may show above it). */
    fun confirmAlert() {
        val alert = TestSession.await {
            org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it is androidx.appcompat.app.AlertDialog && it.isShowing } as? androidx.appcompat.app.AlertDialog
        }
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestSession.idle()
    }
}
