/*
 * Checks that a premium workout is locked for a user without premium, and that its primary action
 * emits the pricing barrier. The test signs in, builds the view model through its Factory from a
 * Bundle holding the id, and loads the stream. It then idles until the Data state's playlist stops
 * loading. It observes uiAction before clicking, so the emitted action is captured.
 */
package com.melrara.android.app.ui.workouts

import android.os.Bundle
import com.melrara.android.auth.SessionManager
import com.melrara.android.workout.WorkoutTestSupport
import com.melrara.android.workout.WorkoutTestSupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A locked workout leads to the barrier (the job itself: WorkoutsTabJobsTest). */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailTest {

    /**
     * Blocking on fetchUser makes sure the session's user has loaded before any view model reads
     * it.
     */
    private fun signIn(username: String) {
        WorkoutTestSupport.signIn(username)
        SessionManager.fetchUser().blockingGet()
    }

    private fun loaded(streamId: Long): WorkoutDetailViewModel {
        val model = WorkoutDetailViewModel.Companion.Factory(Bundle().apply { putLong(WorkoutDetailViewModel.KEY_ID, streamId) })
            .create(WorkoutDetailViewModel::class.java)
        model.loadStream()
        // A state that is not Data, or a null playlistData, makes this expression null rather than
        // false, so the wait goes on.
        idleUntil { (model.uiState.value as? WorkoutDetailViewModel.UIState.Data)?.playlistData?.isLoading == false }
        return model
    }

    @Test
    fun `a premium workout is shown locked to a user without premium, and its action opens the barrier`() {
        signIn("appuser")
        val model = loaded(604)
        val data = model.uiState.value as WorkoutDetailViewModel.UIState.Data
        assertTrue(data.isNotAllowed)

        var action: WorkoutDetailViewModel.UIAction? = null
        // observeForever needs no lifecycle owner, and it is registered before the click so that
        // the action is not missed.
        model.uiAction.observeForever { action = it }
        model.onActionClicked(data.ctaPrimaryAction)
        assertTrue(action is WorkoutDetailViewModel.UIAction.ShowPricingBarrier)
    }
}
