package com.melrara.android.search

import android.speech.SpeechRecognizer
import com.melrara.android.dashboard.DashboardSession
import com.melrara.android.model.result.Result
import com.melrara.android.model.search.SearchResultHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    /** The search screen's calls, answered with defaults. */
    private class Screen {
        val results = mutableListOf<List<Result>>()
        var empty = 0
        val presentation: SearchPresentation = Proxy.newProxyInstance(
            SearchPresentation::class.java.classLoader, arrayOf(SearchPresentation::class.java)
        ) { _, method, args ->
            when (method.name) {
                "getApiContext" -> DashboardSession.app
                "showResultList" -> { @Suppress("UNCHECKED_CAST") results.add(args[0] as List<Result>); null }
                "showEmptySearch" -> { empty++; null }
                else -> null
            }
        } as SearchPresentation
    }

    @Test
    fun searchesEverythingAndListsTheResultsByType() {
        DashboardSession.signInFreshUser()
        val screen = Screen()
        val presenter = SearchPresenter(null, "yoga", null, SpeechRecognizer.createSpeechRecognizer(DashboardSession.app), null)
        presenter.onCreateView(screen.presentation)
        val list = DashboardSession.await { screen.results.lastOrNull()?.takeIf { r -> r.any { it !is SearchResultHeader } } }
        // Each type found opens with its header, "Name (count)", followed by its items.
        val header = list.first() as SearchResultHeader
        assertTrue(header.name, header.name.matches(Regex(".+ \\(\\d+\\)")))
        assertTrue(list.drop(1).takeWhile { it !is SearchResultHeader }.all { it.name.lowercase().contains("yoga") })
    }

    @Test
    fun aSearchWithoutResultsShowsTheEmptyState() {
        DashboardSession.signInFreshUser()
        val screen = Screen()
        val presenter = SearchPresenter(null, "zzqx-nothing", null, SpeechRecognizer.createSpeechRecognizer(DashboardSession.app), null)
        presenter.onCreateView(screen.presentation)
        DashboardSession.await { screen.empty.takeIf { it > 0 } }
        assertEquals(1, screen.empty)
    }
}
