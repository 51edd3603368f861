/*
 * Opens instructor profiles by deeplink from the dashboard and drives them against the test
 * server. A member reserves, cancels and waitlists upcoming classes from the profile cards and
 * shares them. A coach edits their own profile into a draft with answers, gender and a photo, and
 * a draft that fails to load closes the editor. The helpers read cards straight from the upcoming
 * adapter, use await until a card has finished loading and matches a condition, then tap its
 * button and idle. A separate check covers InstructorClassesAdapter appending names in order.
 */
package com.melrara.android.instructor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardType
import com.melrara.android.classes.list.ReservationState
import com.melrara.android.classes.pressDialogButton
import com.melrara.android.classes.rowView
import com.melrara.android.classes.serverCopy
import com.melrara.android.classes.startDashboard
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.instructor.editprofile.InstructorEditProfileFragment
import com.melrara.android.model.Gender
import com.melrara.android.model.result.GroupClassNameResult
import com.melrara.android.plans.Screens
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import com.melrara.android.testing.TestSession.await
import com.melrara.android.workout.WorkoutTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The instructor profile, opened by its deeplink, and the instructor's own profile editing, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1600dp")
class InstructorJobsTest {

    private fun DashboardActivity.profile(id: Int): InstructorProfileFragment {
        routeDeeplink("app24go://instructors/$id")
        // await returns as soon as the tagged fragment exists, before its data loads, so callers
        // wait again for content.
        return await { supportFragmentManager.findFragmentByTag("InstructorProfileFragment") as? InstructorProfileFragment }
    }

    private fun InstructorProfileFragment.upcoming(): List<ClassCard> =
        (requireView().findViewById<RecyclerView>(R.id.classesRecycler).adapter as UpcomingClassesAdapter).items.toList()

    private fun InstructorProfileFragment.card(where: (ClassCard) -> Boolean) =
        await(state = { upcoming().map { "${it.name} ${it.type} ${it.isLoading}" } }) { upcoming().firstOrNull { !it.isLoading && where(it) } }

    private fun InstructorProfileFragment.tapCta(card: ClassCard) {
        val list = requireView().findViewById<RecyclerView>(R.id.classesRecycler)
        // The row index is looked up by id in the current list on each tap, so a card taken before
        // a reload still finds its row.
        list.rowView(upcoming().indexOfFirst { it.id == card.id }).findViewById<View>(R.id.cardCta).performClick()
        TestSession.idle()
    }

    /**
     * Only reservable cards carry a reservation state; others give null, which matches none of the
     * conditions used.
     */
    private fun state(card: ClassCard) = (card.type as? ClassCardType.Reservable)?.state

    @Test
    fun `the profile shows the bio and upcoming classes once, which reserve, cancel and join the waitlist, and shares`() {
        TestSession.signIn("member")
        Screens.linksAtStandIn()
        val profile = startDashboard().profile(1)
        val view = profile.requireView()
        await { view.findViewById<TextView>(R.id.instructorProfileWhatToExpectDescription).text.takeIf { it.isNotEmpty() } }
        assertEquals("High energy and clear cues.", view.findViewById<TextView>(R.id.instructorProfileWhatToExpectDescription).text.toString())
        val open = profile.card { state(it) is ReservationState.AvailableForReservation }
        // Every upcoming card must belong to instructor 1, whose name begins with Casey.
        assertTrue(profile.upcoming().all { it.instructor.startsWith("Casey") })

        val spots = open.groupClass.availableSpots!!
        profile.tapCta(open)
        // Each action is confirmed in a dialog first, which pressDialogButton accepts.
        pressDialogButton()
        val reserved = profile.card { it.id == open.id && state(it) == ReservationState.Reserved }
        // serverCopy reads the class back from the server, so the spot count shows the booking
        // took effect there and not just on the card.
        assertEquals(spots - 1, serverCopy(open.id).availableSpots)
        // The reload after reserving replaces the cards, it doesn't add them again.
        assertEquals(profile.upcoming().map { it.id }.distinct(), profile.upcoming().map { it.id })
        profile.tapCta(reserved)
        pressDialogButton()
        profile.card { it.id == open.id && state(it) is ReservationState.AvailableForReservation }
        assertEquals(spots, serverCopy(open.id).availableSpots)

        val full = profile.card { state(it) is ReservationState.AvailableToJoinWaitlist }
        profile.tapCta(full)
        pressDialogButton()
        profile.card { it.id == full.id && state(it) is ReservationState.OnWaitlist }
        // Joining a full class's waitlist must leave one waitlist entry on the server.
        assertEquals(1L, serverCopy(full.id).waitListSpots)

        view.findViewById<View>(R.id.instructorProfileShareClasses).performClick()
        val share = await { shadowOf(TestSession.app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, share.action)
    }

    @Test
    fun `an instructor edits their own profile - answers, gender and a photo go to the draft through the resumable upload`() {
        TestSession.signIn("coach")
        val dashboard = startDashboard()
        val profile = dashboard.profile(1)
        val edit = profile.requireView().findViewById<View>(R.id.instructorProfileMainBottomCTA)
        await { edit.findViewById<TextView>(R.id.ctaMainText).text.takeIf { it == TestSession.app.getString(R.string.edit_profile) } }
        edit.performClick()
        // The editor may sit in a child fragment manager, so both levels are searched.
        val editor = await { dashboard.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it is InstructorEditProfileFragment } as? InstructorEditProfileFragment }
        val view = editor.requireView()
        val answers = view.findViewById<RecyclerView>(R.id.instructorEditProfileQuestionList)
        await { answers.adapter?.itemCount?.takeIf { it > 0 } }
        answers.rowView(0).findViewById<EditText>(R.id.instructorPersonalityQuestionAnswer).setText("Never skip leg day")
        view.findViewById<EditText>(R.id.instructorEditProfileWhatToExpectOpenText).setText("Sweat and smiles.")
        // Picks the third option of the gender dropdown, as its item tap does.
        view.findViewById<AutoCompleteTextView>(R.id.instructorEditProfileGenderSpinner).apply { setText(adapter.getItem(2).toString(), false) }

        view.findViewById<View>(R.id.instructorEditProfileTakePicText).performClick()
        TestSession.idle()
        val choices = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // The first picture choice is taken, and the camera result is then delivered by hand to
        // onActivityResult as an 8 by 8 bitmap under the data extra.
        choices.performItemClick(choices.adapter.getView(0, null, choices), 0, 0)
        editor.onActivityResult(InstructorEditProfileFragment.INSTRUCTOR_TAKE_IMAGE_REQUEST, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))

        view.findViewById<View>(R.id.instructorEditProfileSaveButton).performClick()
        TestSession.idle()
        // Saving and the upload end later, so the draft for instructor number I-100 is polled
        // until it has a picture and the new text.
        val draft = await(state = { ApiManager.classesService.getInstructorDraft("I-100").blockingGet() }) {
            ApiManager.classesService.getInstructorDraft("I-100").blockingGet().takeIf { it.picture != null && it.whatToExpect == "Sweat and smiles." }
        }
        assertEquals("Never skip leg day", draft.profileSections!!.first().response)
        assertEquals(Gender.NON_BINARY, draft.gender)
        // The live profile keeps its first name and lacks the new text, so the edits must reach
        // only the draft.
        assertEquals("Casey", ApiManager.classesService.getInstructor(1).blockingGet().firstName)
        assertTrue(ApiManager.classesService.getInstructor(1).blockingGet().whatToExpect != "Sweat and smiles.")
    }

    @Test
    fun `class names added to a shown list come after the earlier ones`() {
        // The click listener does nothing; only the shown texts are checked.
        val names = InstructorClassesAdapter(object : InstructorClassClickListener { override fun onClassClicked(groupClassName: GroupClassNameResult) {} })
        val list = RecyclerView(TestSession.app).apply { layoutManager = LinearLayoutManager(context); adapter = names }
        fun add(vararg name: String) = names.addItems(name.map { GroupClassNameResult().apply { this.name = it } }).also { list.texts() }
        // An empty batch comes first, then one name, then two; all three must show in the order
        // added.
        add()
        add("Yoga")
        add("Spin", "Pilates")
        assertEquals(listOf("Yoga", "Spin", "Pilates"), list.texts())
    }

    @Test
    fun `an editor whose draft cannot be loaded says so and closes`() {
        TestSession.signIn("coach")
        val dashboard = startDashboard()
        // the server knows no instructor by this number, so the draft load fails
        dashboard.onEditInstructorClicked(ApiManager.classesService.getInstructor(1).blockingGet().copy(instructorNumber = "I-0"))
        await { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        // The editor counts as closed once no fragment at either level is an
        // InstructorEditProfileFragment; takeIf turns false into null so await keeps waiting.
        await { dashboard.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .none { it is InstructorEditProfileFragment }.takeIf { it } }
    }
}
