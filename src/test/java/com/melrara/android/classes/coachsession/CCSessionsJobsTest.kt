package com.melrara.android.classes.coachsession

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.auth.SessionManager
import com.melrara.android.classes.ShadowCrashlytics
import com.melrara.android.classes.cacheSignedInUser
import com.melrara.android.classes.installLocalAnalytics
import com.melrara.android.classes.coachsession.ui.details.CCSDetailViewModel
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen
import com.melrara.android.classes.list.CCSCard
import com.melrara.android.model.filter.ClassesPrimaryFilter
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.model.filter.PTrainerFilter
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.service.JwtManager
import com.melrara.android.testing.StubServer
import com.melrara.android.workout.WorkoutTestSupport.idleUntil
import com.melrara.android.workout.home.filters.FilterRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The coached-session jobs through CCSessionsViewModel, as CCSessionsFragment builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCrashlytics::class])
class CCSessionsJobsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.INTERNET)
        installLocalAnalytics(context)
        FilterRepository.classesPrimaryFilter = ClassesPrimaryFilter()
    }

    private fun signIn(username: String) {
        StubServer.pointApp(context)
        runBlocking { ApiManager.initServices(context) }
        JwtManager.jwt = null
        ApiManager.clearCookies()
        check(ApiManager.service.auth(AuthRequest.Builder().username(username).password("Passw0rd1").build())
            .execute().isSuccessful)
        cacheSignedInUser()
    }

    private fun open(): CCSessionsViewModel =
        CCSessionsViewModel.Factory(null).create(CCSessionsViewModel::class.java).also {
            it.uiAction.observeForever { }
        }

    private fun CCSessionsViewModel.cards(): List<CCSCard> {
        runCatching { idleUntil { uiState.value is CCSessionsViewModel.UIState.Data } }
            .onFailure { throw AssertionError("no list: ${uiState.value}") }
        return (uiState.value as CCSessionsViewModel.UIState.Data).cCSessionsUIViewModel!!.items.filterIsInstance<CCSCard>()
    }

    @Test
    fun `a member sees the sessions of their home club, and a coach filter narrows them to that coach`() {
        signIn("member")
        val sessions = open()
        val cards = sessions.cards()
        assertTrue(cards.isNotEmpty())
        assertTrue(cards.all { it.ccSession.clubId == 1 })
        assertNotNull((sessions.uiState.value as CCSessionsViewModel.UIState.Data).topBarUIViewModel?.clubFilterLabel)

        FilterRepository.classesPrimaryFilter.addFilter(
            FilterItem("Avery", null, 22, null, "PTrainer", model = PTrainerFilter(22, null, "Avery"))
        )
        sessions.onFiltersChanged()
        idleUntil { sessions.uiState.value !is CCSessionsViewModel.UIState.DataLoading }
        val state = sessions.uiState.value
        // Avery coaches at another club than the member's: no session of Avery at club 1
        assertTrue(state is CCSessionsViewModel.UIState.NoResults ||
            sessions.cards().all { it.ccSession.trainerId == 22L })
    }

    @Test
    fun `booking a session confirms it and the list then shows the booked session`() {
        signIn("member")
        val sessions = open()
        val last = sessions.cards().last()

        sessions.onReservationConfirmed(last.ccSession)
        idleUntil { sessions.uiAction.value is CCSessionsViewModel.UIAction.ShowCCSConfirmed }
        val confirmed = (sessions.uiAction.value as CCSessionsViewModel.UIAction.ShowCCSConfirmed).ccSession
        assertEquals(last.ccSession.id, confirmed.ccs.id)

        val booked = runBlocking { ApiManager.cCSService.getScheduledCCSessions(null).results }
        assertEquals(listOf(last.ccSession.id), booked.map { it?.scheduledId })
        idleUntil { sessions.uiState.value is CCSessionsViewModel.UIState.Data }
        assertTrue(sessions.cards().none { it.ccSession.id == last.ccSession.id })
    }

    @Test
    fun `a visitor who is not a member meets the barrier, whose button leads to the coaches`() {
        signIn("newbie")
        val sessions = open()
        val card = sessions.cards().first()

        (sessions.listener as CCSCardListener).onCTAClicked(card)
        assertTrue(sessions.uiAction.value is CCSessionsViewModel.UIAction.ShowBarrier)
        val barrier = sessions.barrierUiState.value as CCSessionsViewModel.BarrierUIState.Data
        val cta = barrier.ccsBarrierScreenData.ctaData!!

        sessions.onCTAClick(cta)
        assertEquals(CCSessionsViewModel.UIAction.SeeCoaches, sessions.uiAction.value)
    }

    @Test
    fun `a booked session opened from my schedule offers cancelling, and confirming the alert cancels it`() {
        signIn("member")
        val sessions = open()
        val booked = sessions.cards().last().ccSession
        sessions.onReservationConfirmed(booked)
        idleUntil { sessions.uiAction.value is CCSessionsViewModel.UIAction.ShowCCSConfirmed }

        val details = CCSDetailViewModel.Factory(Bundle().apply {
            putSerializable("CCSDetailFragment.OrigScreendKey", CCSDetailsOrigScreen.MY_SCHEDULE)
            putLong("CCSDetailFragment.CCSIdKey", booked.id!!)
        }).create(CCSDetailViewModel::class.java)
        details.uiAction.observeForever { }
        runCatching { idleUntil { (details.uiState.value as? CCSDetailViewModel.UIState.Data)?.cCSDetailsUIViewModel?.secondaryCTAModel != null } }
            .onFailure { throw AssertionError("no cancel: ${details.uiState.value} ${details.uiAction.value}") }
        val cancel = (details.uiState.value as CCSDetailViewModel.UIState.Data).cCSDetailsUIViewModel!!.secondaryCTAModel!!
        assertEquals("Cancel", cancel.mainText)

        cancel.clickListener()
        val alert = (details.uiAction.value as CCSDetailViewModel.UIAction.ShowConfirmationAlert).alertData
        alert.positiveButtonAction!!()
        idleUntil { details.uiAction.value is CCSDetailViewModel.UIAction.ShowCCSCancellationConfirmed }
        assertEquals(emptyList<Any>(), runBlocking { ApiManager.cCSService.getScheduledCCSessions(null).results })
    }
}
