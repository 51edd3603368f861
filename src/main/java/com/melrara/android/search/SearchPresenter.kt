/*
 * Runs a search screen: a typed or spoken query goes to ApiManager.service.search with the last
 * known location and a result type derived from the selected dashboard tab. The response is
 * flattened into a list of section headers, each followed by its items, for the
 * SearchPresentation. When no search result is on screen, recent searches are shown instead; they
 * are stored in PreferencesManager as a JSON string array and updated when a result or "see all"
 * is clicked. Voice input runs through the injected SpeechRecognizer, with isListening tracking
 * the session. Click and routing callbacks hand navigation to the optional SearchProvider, and Rx
 * subscriptions live in compositeDisposable until the view is destroyed.
 */
package com.melrara.android.search

import android.Manifest
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.melrara.android.R
import com.melrara.android.analytics.SearchAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.classes.ClassesParameter
import com.melrara.android.classes.ClassesReferrer
import com.melrara.android.controller.BasePresenter
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.dashboard.PermissionUtils
import com.melrara.android.extensions.addInParenthesis
import com.melrara.android.extensions.withParameter
import com.melrara.android.model.result.Result
import com.melrara.android.model.result.Result.ResultType
import com.melrara.android.model.result.SearchResultWrapper
import com.melrara.android.model.search.SearchResultHeader
import com.melrara.android.model.search.SearchResultItem
import com.melrara.android.provider.SearchProvider
import com.melrara.android.search.results.SearchResultClickListener
import com.melrara.android.service.ApiManager
import com.melrara.android.service.SearchResultType
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Locale

/**
 * A null lastLocation sends the search without coordinates, a null searchProvider turns every
 * navigation call into a no-op, and selectedTab picks both the placeholder text and the result
 * type filter.
 */
class SearchPresenter(
    private val lastLocation: Location?,
    private val initialQuery: String?,
    private val searchProvider: SearchProvider?,
    private val speechRecognizer: SpeechRecognizer,
    private val selectedTab: DashboardTab?
) : BasePresenter<SearchPresentation>(), SearchResultClickListener, SearchResultRouter {

    companion object {
        const val TAG = "SearchPresenter"
        /**
         * Upper bound on the stored recent-search list, applied in saveSearchesToRecents.
         */
        const val MAX_RECENT_SEARCHES = 10

        object Constants {
            const val TermKey = "term"
        }
    }

    /**
     * Holds search subscriptions; it is cleared on view destruction and also when voice listening
     * starts, which drops any search still in flight.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set in onRecordAudioGranted and reset by stopListening or by the recognizer errors handled
     * in onError; search reads it to report whether the query came from the mic.
     */
    private var isListening: Boolean = false
    /**
     * The parameterized List<String> type is needed because the generic argument of ArrayList is
     * erased at runtime, so Moshi could not otherwise know the element type.
     */
    private val recentTagsJsonAdapter: JsonAdapter<ArrayList<String>> by lazy {
        ApiManager.defaultMoshi.adapter<ArrayList<String>>(
            Types.newParameterizedType(List::class.java, String::class.java)
        )
    }

    /**
     * Assigned only by handleResults, so it holds the last search that returned results; the
     * analytics calls in the click handlers read it.
     */
    private lateinit var latestResults: SearchResultWrapper
    /**
     * Changes only when a search returns results, so this, not the current input text, is the term
     * saved to recents on a click.
     */
    private var latestSearchTerm: String = ""

    override fun onCreateView(presentation: SearchPresentation) {
        super.onCreateView(presentation)

        // An initial query fills the input and searches at once; without one the recents list is
        // shown.
        when {
            initialQuery != null -> {
                presentation.setUpSearchInput(initialQuery)
                search(initialQuery)
            }
            else -> {
                setUpRecents()
            }
        }

        // Only these three tabs change the placeholder; a null or other tab keeps the default.
        when (selectedTab) {
            DashboardTab.CLASSES ->
                presentation.setupPlaceHolder(
                    R.string.search_classes,
                    R.string.search_for_classes_description
                )
            DashboardTab.WORKOUTS ->
                presentation.setupPlaceHolder(
                    R.string.search_workouts,
                    R.string.search_for_workouts_description
                )
            DashboardTab.PLANS ->
                presentation.setupPlaceHolder(
                    R.string.search_plans,
                    R.string.search_for_plans_description
                )
            else -> {}
        }

        // The same listener is given to the presentation so its listening animation reacts to the
        // recognizer's callbacks.
        speechRecognizer.setRecognitionListener(recognitionListener)
        presentation.initSearchListeningAnimation(speechRecognizer, recognitionListener)
    }

    fun onStop() {
        searchProvider?.onSearchScreenDismissed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the disposables stops pending search callbacks from touching a view that is
        // gone.
        speechRecognizer.destroy()
        speechRecognizer.setRecognitionListener(null)
        compositeDisposable.clear()
    }

    /**
     * isListening is read before stopListening resets it, so fromMic still records voice origin.
     * An empty term only stops listening and shows recents; no request is sent.
     */
    fun search(search: String) {
        val fromMic = isListening
        stopListening()
        if (!search.isEmpty()) {
            Logger.d(TAG, "Searching: $search")

            // Resets the screen before the request: spinner on, placeholder and any earlier error
            // hidden.
            presentation?.showLoadingIcon(true)
            presentation?.hidePlaceHolder()
            presentation?.showErrorSearching(false, search)
            // The callbacks update views, so they are moved to the main thread.
            ApiManager.service.search(
                    search,
                    lastLocation?.latitude,
                    lastLocation?.longitude,
                    toSearchResultType(selectedTab)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchResultWrapper ->
                    val hasResults = searchResultWrapper.total > 0
                    // With a total of 0 the empty state is shown and latestSearchTerm keeps its
                    // earlier value.
                    if (hasResults) {
                        handleResults(searchResultWrapper.resultObjects)
                        latestSearchTerm = search
                    } else {
                        presentation?.showEmptySearch()
                    }

                    presentation?.showLoadingIcon(false)
                    // Analytics run for every successful response, including empty ones.
                    SearchAnalytics.onSearch(
                        search,
                        fromMic,
                        searchResultWrapper.resultObjects,
                        selectedTab
                    )
                }, { e ->
                    presentation?.showLoadingIcon(false)
                    // On failure the spinner stops and the error state shows the term that failed;
                    // latestSearchTerm is not changed.
                    presentation?.showErrorSearching(true, search)
                    Logger.e(TAG, "Search request failed: ${e.message}", e)
                }).addTo(compositeDisposable)
        }
    }

    /**
     * Sections are added in a fixed order (streams, demo videos, group classes, plans, clubs),
     * each only when present with a total above 0. The finished list replaces whatever the
     * presentation shows.
     */
    private fun handleResults(results: SearchResultWrapper) {
        latestResults = results
        val presentableResults = arrayListOf<Result>()
        results.streams?.let { results ->
            if (results.total > 0) {
                presentableResults.addAll(
                    prepareSection(
                        results.results,
                        results.header,
                        results.itemWebview,
                        results.resultsWebview,
                        results.total,
                        ResultType.STREAM
                    )
                )
            }
        }
        results.demoVideos?.let { results ->
            if (results.total > 0) {
                presentableResults.addAll(
                    prepareSection(
                        results.results,
                        results.header,
                        results.itemWebview,
                        results.resultsWebview,
                        results.total,
                        ResultType.DEMO_STREAM
                    )
                )
            }
        }
        results.groupClasses?.let { results ->
            if (results.total > 0) {
                presentableResults.addAll(
                    prepareSection(
                        results.results,
                        results.header,
                        results.itemWebview,
                        results.resultsWebview,
                        results.total,
                        ResultType.GROUP_CLASS_NAME
                    )
                )
            }
        }
        results.plans?.let { results ->
            if (results.total > 0) {
                presentableResults.addAll(
                    prepareSection(
                        results.results,
                        results.header,
                        results.itemWebview,
                        results.resultsWebview,
                        results.total,
                        ResultType.PLAN
                    )
                )
            }
        }
        results.clubs?.let { results ->
            if (results.total > 0) {
                presentableResults.addAll(
                    prepareSection(
                        results.results,
                        results.header,
                        results.itemWebview,
                        results.resultsWebview,
                        results.total,
                        ResultType.CLUB
                    )
                )
            }
        }
        presentation?.showResultList(presentableResults)
    }

    /**
     * Returns one header followed by the section's items. For example, header "Plans" with total 5
     * yields a header built by addInParenthesis with 5 and a "Show All" action, tagged PLAN with
     * allUrl, which onSeeAllClick routes on. A total of 2 yields a header with an empty action and
     * no type or url.
     */
    private fun prepareSection(
        items: List<Result>,
        header: String,
        itemUrl: String,
        allUrl: String,
        total: Int,
        type: ResultType
    ): List<Result> {
        // Item urls are rewritten in place from the template, so "…/[id]" with id "42" becomes
        // "…/42". Without "[id]" the items keep their own urls.
        if (itemUrl.contains("[id]")) {
            items.forEach {
                it.setUrl(itemUrl.replace("[id]", it.id))
            }
        }
        val list = arrayListOf<Result>()
        if (total > 2) {
            list.add(SearchResultHeader(
                    header.addInParenthesis(total.toString()),
                    "Show All",
                    false
                ).setType(type).setUrl(allUrl)
            )
        } else {
            list.add(
                SearchResultHeader(
                    header.addInParenthesis(total.toString()),
                    "",
                    false
                )
            )
        }
        list.addAll(items)
        return list
    }

    fun onCancelSearch() {
        searchProvider?.onCancelSearch()
    }

    /**
     * Recents are listed in stored order, newest first because saves insert at index 0, under a
     * header whose action clears them. An unparsable result of null or an empty list shows the
     * no-recents message.
     */
    fun setUpRecents() {
        presentation?.hidePlaceHolder()

        val recents = recentTagsJsonAdapter.fromJson(PreferencesManager.getRecentSearches())
        if (!recents.isNullOrEmpty()) {
            val presentableRecents = arrayListOf<Result>()
            presentableRecents.add(
                0,
                SearchResultHeader("Recent searches", "Clear", true)
            )
            presentableRecents.addAll(recents.map { SearchResultItem(it) })
            presentation?.showResultList(presentableRecents)
        } else {
            presentation?.showNoRecentsMessage()
        }
    }

    /**
     * Reads, updates and writes back the whole stored JSON array on each call.
     */
    private fun saveSearchesToRecents(newSearch: String) {
        val recents = recentTagsJsonAdapter.fromJson(PreferencesManager.getRecentSearches())
        val recentsSize = recents.orEmpty().size
        // Drop the oldest entry so the newest search can go in front
        if (recentsSize >= MAX_RECENT_SEARCHES && recents != null && !recents.contains(newSearch)) {
            // With 10 or more stored entries and a term not yet stored, index 9 (the oldest kept one) is removed before the
            // new term goes to the front. This keeps the list at MAX_RECENT_SEARCHES.
            recents.removeAt(MAX_RECENT_SEARCHES - 1)
        }
        // A term already stored is not added again and keeps its position; a new term goes to
        // index 0.
        if (recents != null && !recents.contains(newSearch)) {
            recents.add(0, newSearch)
        }
        PreferencesManager.saveRecentSearches(recentTagsJsonAdapter.toJson(recents))
    }

    /**
     * Dismisses the screen and saves the last successful term, then lets the result pick its own
     * route by calling back into this router.
     */
    override fun onSearchResultClick(result: Result) {
        Logger.d(TAG, "Search result clicked: ${result.name} - ${result.url}")
        presentation?.dismiss()
        saveSearchesToRecents(latestSearchTerm)
        result.navigateToContent(this)
    }

    /**
     * Puts the tapped term back into the search input.
     */
    override fun onRecentSearchClick(search: String) {
        presentation?.inputSearch(search)
    }

    /**
     * Routes on the resultType that prepareSection set on the header; demo streams get
     * withDemoParam added to the url. Unlike navigateToSeeAll, this also saves the term to
     * recents.
     */
    override fun onSeeAllClick(result: Result) {
        SearchAnalytics.onSeeAllClicked(latestSearchTerm, result.url, latestResults)
        saveSearchesToRecents(latestSearchTerm)
        when (result.resultType) {
            ResultType.DEMO_STREAM -> navigateToWorkoutsHome(result.url.withDemoParam())
            ResultType.STREAM -> navigateToWorkoutsHome(result.url)
            ResultType.PLAN -> navigateToPlansList(result.url)
            ResultType.CLUB -> navigateToClubFinder(result)
            ResultType.GROUP_CLASS_NAME -> navigateToClass(result)
            ResultType.LIFE_ARTICLE -> navigateToWebContent(result.url)
            else -> navigateToWebContent(result.url)
        }
    }

    /**
     * Clears both the stored list and the list on screen.
     */
    override fun onClearRecentSearchesClick() {
        PreferencesManager.clearRecentSearches()
        presentation?.clearRecentSearches()
    }

    /**
     * result.id is converted with toLong, which throws NumberFormatException for an id that is not
     * numeric.
     */
    override fun navigateToWorkout(result: Result) {
        SearchAnalytics.onResultClicked(latestSearchTerm, result.url, latestResults)
        searchProvider?.showWorkoutDetails(result.id.toLong())
    }

    override fun navigateToWorkoutsHome(url: String) {
        searchProvider?.showWorkoutsHome(url)
    }

    override fun navigateToPlansList(url: String) {
        searchProvider?.showPlansHome(url)
    }

    override fun navigateToPlan(result: Result) {
        SearchAnalytics.onResultClicked(latestSearchTerm, result.url, latestResults)
        searchProvider?.showPlanDetails(result.id.toLong())
    }

    /**
     * "[name]" in the url template is replaced by the result name with "&" turned into "and", so
     * "Stretch & Tone" is inserted as "Stretch and Tone"; the search referrer parameter is then
     * appended.
     */
    override fun navigateToClass(result: Result) {
        val uri = Uri.parse(result.url.replace("[name]", result.name.replace("&", "and")))
        searchProvider?.showClassesHome(
            uri.withParameter(
                ClassesParameter.REFERRER.key,
                ClassesReferrer.SEARCH.key
            ).toString()
        )
    }

    override fun navigateToClub(result: Result) {
        searchProvider?.showClubDetail(result.id.toLong())
    }

    override fun navigateToClubFinder(result: Result) {
        searchProvider?.showClubFinder(result.url)
    }

    /**
     * Same routing as onSeeAllClick but does not save the term to recents.
     */
    override fun navigateToSeeAll(result: Result) {
        SearchAnalytics.onSeeAllClicked(latestSearchTerm, result.url, latestResults)
        when (result.resultType) {
            ResultType.DEMO_STREAM -> navigateToWorkoutsHome(result.url.withDemoParam())
            ResultType.STREAM -> navigateToWorkoutsHome(result.url)
            ResultType.PLAN -> navigateToPlansList(result.url)
            ResultType.CLUB -> navigateToClubFinder(result)
            ResultType.GROUP_CLASS_NAME -> navigateToClass(result)
            ResultType.LIFE_ARTICLE -> navigateToWebContent(result.url)
            else -> navigateToWebContent(result.url)
        }
    }

    /**
     * The only navigate method here that dismisses the screen itself, so routes reached from
     * see-all also close search.
     */
    override fun navigateToWebContent(url: String) {
        presentation?.dismiss()
        SearchAnalytics.onResultClicked(latestSearchTerm, url, latestResults)
        searchProvider?.loadUrl(url)
    }

    override fun showRecentSearch(search: String) {
        presentation?.inputSearch(search)
    }

    /**
     * The mic button toggles between starting and stopping a session.
     */
    fun onMicPressed() {
        if (isListening) {
            stopListening()
        } else {
            startListeningIfPossible()
        }
    }

    /**
     * Also reloads the recents list, and every search call goes through here first.
     */
    private fun stopListening() {
        setUpRecents()
        speechRecognizer.stopListening()
        isListening = false
    }

    fun onDoneListeningPressed() {
        SearchAnalytics.onVoiceSearchDone()
        stopListening()
    }

    /**
     * cancel discards any pending recognition before the session is stopped.
     */
    fun onCancelListeningPressed() {
        SearchAnalytics.onVoiceSearchCancel()
        speechRecognizer.cancel()
        stopListening()
    }

    /**
     * Without the permission the provider is asked to request it; onRecordAudioGranted is public
     * so it can be called once the permission is granted.
     */
    private fun startListeningIfPossible() {
        if (isRecordingPermissionGranted()) {
            onRecordAudioGranted()
        } else {
            searchProvider?.requestRecordAudioPermission()
        }
    }

    /**
     * Returns false when no presentation or context is available.
     */
    private fun isRecordingPermissionGranted(): Boolean {
        val apiContext = presentation?.getApiContext()
        return apiContext != null &&
                PermissionUtils.hasSelfPermissions(apiContext, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Clearing first keeps a pending search from replacing the list while listening. Free-form
     * recognition uses the device's default locale as a language tag, e.g. "en-US".
     */
    fun onRecordAudioGranted() {
        compositeDisposable.clear()
        SearchAnalytics.onVoiceSearchStart()
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        }
        speechRecognizer.startListening(speechRecognizerIntent)
        isListening = true
        presentation?.onListeningStarted()
    }

    private val recognitionListener = object : RecognitionListenerAdapter() {
        // Only the first, top-ranked hypothesis is used. A missing bundle or list, or a missing
        // presentation, falls back to the recents list.
        override fun onResults(results: Bundle?) {
            Logger.v(TAG, "onResults: $results")
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.let {
                presentation?.apply {
                    onListeningResults(it[0])
                    showLoadingIcon(true)
                    hidePlaceHolder()
                    showErrorSearching(false, latestSearchTerm)
                } ?: setUpRecents()
            } ?: setUpRecents()
        }

        override fun onError(error: Int) {
            Logger.d(TAG, "RecognitionListener error: $error")
            // Timeout, busy and no-match errors end listening and put the recents back. Other
            // errors only go to the base handler.
            if (arrayOf(
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY,
                    SpeechRecognizer.ERROR_NO_MATCH
                ).contains(error)
            ) {
                isListening = false
                setUpRecents()
            }
            super.onError(error)
        }
    }

    /**
     * Maps the tab to the API's result type; other tabs and null give null, which is passed to
     * search unchanged.
     */
    private fun toSearchResultType(tab: DashboardTab?): SearchResultType? {
        return when (tab) {
            DashboardTab.WORKOUTS -> SearchResultType.STREAMS_AND_DEMOS
            DashboardTab.CLASSES -> SearchResultType.GROUP_CLASSES
            DashboardTab.PLANS -> SearchResultType.PLANS
            else -> null
        }
    }
}
