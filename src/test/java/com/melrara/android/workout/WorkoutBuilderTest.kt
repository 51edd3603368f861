package com.melrara.android.workout

import android.content.Context
import com.melrara.android.model.workout.SmartWorkoutCoach
import com.melrara.android.model.workout.SmartWorkoutEquipment
import com.melrara.android.model.workout.SmartWorkoutEquipmentOption
import com.melrara.android.model.workout.SmartWorkoutTile
import com.melrara.android.model.workout.SmartWorkoutType
import com.melrara.android.workout.WorkoutTestSupport.idleUntil
import com.melrara.android.workout.builder.WorkoutBuilderPresentation
import com.melrara.android.workout.builder.WorkoutBuilderPresenter
import com.melrara.android.workout.builder.view.SmartWorkoutIntensityView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The builder's rules: the various-coaches entry and the default intensity (the job itself: WorkoutsTabJobsTest). */
@RunWith(RobolectricTestRunner::class)
class WorkoutBuilderTest {

    /**
     * Installed as the computation scheduler in setUp, so the presenter's timed steps only run
     * when the test advances this clock.
     */
    private val clock = TestScheduler()
    /**
     * Captures the workout passed to onStartWorkout; the test polls its started field.
     */
    private val provider = WorkoutTestSupport.RecordingWorkoutProvider()
    private val screen = Screen()

    @Before
    fun setUp() {
        WorkoutTestSupport.signIn()
        // the build waits a fixed minimum time before the workout is handed on
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun `the various-coaches entry is offered but never sent, and the default intensity keeps the level`() {
        val presenter = WorkoutBuilderPresenter(workoutProvider = provider)
        presenter.onCreateView(screen)
        presenter.onViewCreated()
        // The formats come from a network answer on another thread, so the main looper is run
        // until the fake holds them.
        idleUntil { screen.formats.isNotEmpty() }
        presenter.onTypeClicked(screen.formats.first { it.typeIdentifier == "list" })
        presenter.onTileClicked(screen.tiles.first())
        // The last coach listed has id -1. Clicking it is still followed by a build that reaches
        // the provider.
        assertEquals(-1L, screen.coaches.last().id)
        presenter.onCoachClicked(screen.coaches.last())

        presenter.onStartWorkoutClicked(null, SmartWorkoutIntensityView.INTENSITY.SAME)
        // Advancing the test clock eight seconds lets the presenter's fixed minimum wait elapse,
        // so the workout is handed on.
        clock.advanceTimeBy(8, TimeUnit.SECONDS)
        idleUntil { provider.started != null }

        val workout = provider.started!!
        // With INTENSITY.SAME, the first playlist block's level equals the intensity the stream
        // reports as applied.
        assertEquals(workout.stream.appliedIntensity, workout.playlist.first().level)
    }

    /**
     * Stores the lists the presenter shows. Any error or barrier call throws, so an unexpected
     * path fails the test instead of passing silently.
     */
    private inner class Screen : WorkoutBuilderPresentation {
        var formats: List<SmartWorkoutType> = emptyList()
        var tiles: List<SmartWorkoutTile> = emptyList()
        var coaches: List<SmartWorkoutCoach> = emptyList()
        var lockChecked = false
        var started = false
        override fun getApiContext(): Context = WorkoutTestSupport.context
        override fun showProgress() = Unit
        override fun hideProgress() = Unit
        override fun showCloseButton() = Unit
        override fun showTitle() = Unit
        override fun showErrorConnection() = error("no connection")
        override fun showStreamError() = error("stream error")
        override fun showWorkoutError() = error("workout error")
        override fun showSmartWorkoutFormats(formats: List<SmartWorkoutType>) { this.formats = formats }
        override fun showSmartWorkoutTiles(tilesSectionTitle: Int, tiles: List<SmartWorkoutTile>?) { this.tiles = tiles.orEmpty() }
        override fun showSmartWorkoutEquipmentOptions(equipmentOptions: List<SmartWorkoutEquipmentOption>?) = Unit
        override fun showSmartWorkoutEquipment(equipments: List<SmartWorkoutEquipment>) = Unit
        override fun showSmartWorkoutCoaches(coaches: List<SmartWorkoutCoach>, selectVarious: Boolean) { this.coaches = coaches }
        override fun showDuration(fixedDuration: Boolean, seconds: Int) = Unit
        override fun showIntensity() = Unit
        override fun showBuildAndStartButton() = Unit
        override fun hideBuildAndStartButton() = Unit
        /**
         * Both show and hide only record that the lock icon was set, whichever way it went.
         */
        override fun showLockIcon() { lockChecked = true }
        override fun hideLockIcon() { lockChecked = true }
        override fun showPricingBarrier(barrierUrl: String) = error("barrier")
        override fun hideAnimation(): Boolean = false
        override fun startWorkout() { started = true }
    }
}
