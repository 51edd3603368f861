/*
 * Checks the profile wizard's question views directly, without the wizard around them. Each view
 * is built from its inflated layout and a listener that records only the error message ids it is
 * shown. Covered are single and multiple choice in SelectionView, parsing in WeightView, the
 * wheels of HeightView, how WorkoutDaysAdapter replaces its rows, and a workout day sheet removed
 * after activity recreation.
 */
package com.melrara.android.auth

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.R
import com.melrara.android.auth.register.profile.view.HeightView
import com.melrara.android.auth.register.profile.view.ProfileViewListener
import com.melrara.android.auth.register.profile.view.SelectionView
import com.melrara.android.auth.register.profile.view.WeightView
import com.melrara.android.auth.register.profile.view.WorkoutDaysAdapter
import com.melrara.android.auth.register.profile.view.workoutdaydetail.WorkoutDayDetailsBottomSheet
import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.registration.ScreenOption
import com.melrara.android.model.registration.ScreenType
import com.melrara.android.plans.domain.WorkoutDayData
import com.melrara.android.service.ApiManager
import android.widget.EditText
import com.aigestudio.wheelpicker.WheelPicker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile wizard's question screens: what each answer is, and the input checks. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewRulesTest {

    /**
     * Error ids passed to showInputError are kept in order. A new test instance per test means the
     * list starts empty each time.
     */
    private val errors = mutableListOf<Int>()
    /**
     * The other callbacks do nothing or return true, so only validation results and recorded
     * errors are observed.
     */
    private val listener = object : ProfileViewListener {
        override fun onInputChanged() {}
        override fun onNextClick() = true
        override fun onSkipClick() = true
        override fun onBackPressedFromScreen() = true
        override fun onScreenComplete() {}
        override fun onConsentStatusSet(consentStatus: Boolean) {}
        override fun onEditDayClicked(data: WorkoutDayData) {}
        override fun showInputError(message: Int) { errors += message }
    }

    private fun inflate(layout: Int): View =
        LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(layout, null)

    /**
     * Builds a screen with options f, m and u, then reads each option's button as the first child
     * of its row in lvOptions. The ident selects which stored User answer is shown; the second
     * multi-select case uses plan_gx_classes with planGxClasses.
     */
    private fun selection(type: ScreenType, required: Boolean, user: User? = null, ident: String = "gender"): Pair<SelectionView, List<CompoundButton>> {
        val screen = AuthenticationScreen(
            ident = ident, _screenType = type, title = "Pick", isRequired = required,
            optionsArray = listOf(ScreenOption(name = "f", label = "Female"), ScreenOption(name = "m", label = "Male"),
                ScreenOption(name = "u", label = "Unsaid"))
        )
        val root = inflate(SelectionView.getLayoutId())
        // onCreateView must run before onCreateScreen, which fills the inflated root.
        val view = SelectionView(listener).apply { onCreateView(root); onCreateScreen(screen.toQuestionScreenUIModel(), user) }
        val rows = root.findViewById<LinearLayout>(R.id.lvOptions)
        val buttons = (0 until rows.childCount).map { (rows.getChildAt(it) as LinearLayout).getChildAt(0) as CompoundButton }
        return view to buttons
    }

    @Test
    fun `a single choice keeps only the last option picked, and a required one asks for a pick`() {
        val (view, buttons) = selection(ScreenType.SINGLE_SELECT, required = true)
        // A required screen with nothing picked fails, and exactly one error id is recorded.
        assertFalse(view.validateInput())
        assertEquals(listOf(R.string.error_input_select_checkbox), errors)

        buttons[0].performClick()
        // Picking option 2 after option 0 unchecks option 0. The value is the option's name "u",
        // not its label.
        buttons[2].performClick()
        assertTrue(view.validateInput())
        assertEquals("u", view.getSelectedValue())
        assertFalse(buttons[0].isChecked)
    }

    @Test
    fun `several choices are joined with a bar, and the stored answer is shown again`() {
        val (view, buttons) = selection(ScreenType.MULTI_SELECT, required = false)
        // A screen that is not required gives null when nothing is picked.
        assertNull(view.getSelectedValue())
        buttons[0].performClick()
        buttons[1].performClick()
        assertEquals("f|m", view.getSelectedValue())

        val stored = User(planGxClasses = listOf("f", "u"))
        val (again, rows) = selection(ScreenType.MULTI_SELECT, required = false, user = stored, ident = "plan_gx_classes")
        // The stored list ["f", "u"] checks rows 0 and 2 and leaves row 1 unchecked.
        assertEquals(listOf(true, false, true), rows.map { it.isChecked })
        assertEquals("f|u", again.getSelectedValue())
    }

    @Test
    fun `the weight must be a number, and the height wheels give inches`() {
        val weightRoot = inflate(WeightView.getLayoutId())
        val weight = WeightView(listener).apply { onCreateView(weightRoot); onCreateScreen(AuthenticationScreen(ident = "weight", title = "W").toQuestionScreenUIModel(), null) }
        // An empty weight fails with the no-weight error.
        assertFalse(weight.validateInput())
        assertEquals(listOf(R.string.error_no_weight), errors)
        weightRoot.findViewById<EditText>(R.id.input_weight).setText("172.5 lb")
        // Trailing text is ignored ("172.5 lb" gives 172.5), and a decimal comma is read as a
        // point ("72,5" gives 72.5).
        assertEquals(172.5, weight.getSelectedValue())
        weightRoot.findViewById<EditText>(R.id.input_weight).setText("72,5") // a decimal comma
        assertEquals(72.5, weight.getSelectedValue())

        val heightRoot = inflate(HeightView.getLayoutId())
        val height = HeightView(listener).apply {
            onCreateView(heightRoot)
            onCreateScreen(AuthenticationScreen(ident = "height", title = "H").toQuestionScreenUIModel(), User(height = 70f))
        }
        // A stored height of 70f is shown and returned as 70 inches.
        assertEquals(70, height.getSelectedValue())
        heightRoot.findViewById<WheelPicker>(R.id.wheel_feet).performClick()
        // A click on the feet wheel moves the value to 82, twelve inches (one foot) more.
        assertEquals(82, height.getSelectedValue())
    }

    @Test
    fun `the workout days list shows the latest days only, and a sheet the system recreated without its callback closes`() {
        val list = RecyclerView(ApplicationProvider.getApplicationContext())
        val adapter = WorkoutDaysAdapter().also { list.layoutManager = LinearLayoutManager(list.context); list.adapter = it }
        // show replaces the items, then measures and lays out the list, so its children reflect
        // the new items.
        fun show(vararg days: Int) { adapter.items = days.map { WorkoutDayData(0L, "Day $it", it) }; list.measure(0, 0); list.layout(0, 0, 500, 2000) }
        show(1, 2, 3)
        show(4)
        // After showing three days and then one, only one row is left.
        assertEquals(1, list.childCount)

        // initServices is a suspend call, so runBlocking waits for it before the sheet's view
        // model needs the services.
        runBlocking { ApiManager.initServices(ApplicationProvider.getApplicationContext()) } // for the sheet's view model
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The sheet is given a callback lambda at creation and shown under the tag "day".
        WorkoutDayDetailsBottomSheet.newInstance(1, "Day 1", 0L, emptyList(), WorkoutDayData(0L, "Day 1", 1)) {}
            .show(host.get().supportFragmentManager, "day")
        shadowOf(Looper.getMainLooper()).idle()
        // Recreating the activity restores the sheet without the lambda. The test then expects the
        // sheet to have closed, so no fragment with that tag is left.
        host.recreate() // a rotation
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("day"))
    }
}
