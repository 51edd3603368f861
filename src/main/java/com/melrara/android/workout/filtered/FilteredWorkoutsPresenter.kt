/*
 * Drives a screen that lists workouts matching a filter, a search term or a collection, loading
 * results page by page from the service. The constructor reads the screen arguments and writes the
 * chosen filters into the shared state in FilterRepository. onCreateView then starts the first
 * load, which shows placeholders, may resolve a pending filter object and requests page one. Later
 * pages are fetched by number through loadResultsPage, capped by the page count stored from the
 * first response. Every request is added to one CompositeDisposable that is created in
 * onCreateView and disposed in onDestroyView, so onCreateView must run before any load.
 */
package com.melrara.android.workout.filtered

import android.os.Bundle
import com.xwray.groupie.OnItemClickListener
import com.melrara.android.R
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.item.ClickableItem
import com.melrara.android.collections.item.FilteredWorkoutItem
import com.melrara.android.collections.item.FilteredWorkoutItemClickData
import com.melrara.android.collections.item.FilteredWorkoutItemPlaceholder
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.extensions.getStringOrNull
import com.melrara.android.extensions.isNotCanceled
import com.melrara.android.extensions.printWithCommaSeparator
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.PagedResult
import com.melrara.android.model.filter.DomainWorkoutFilter
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.filter.toFilterSection
import com.melrara.android.model.filter.toWorkoutFilterDomain
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutBrowseSection
import com.melrara.android.model.workout.WorkoutCollectionDomain
import com.melrara.android.model.workout.demoExercisesFilter
import com.melrara.android.model.workout.getAsMap
import com.melrara.android.model.workout.isActive
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.CollectionRepository
import com.melrara.android.workout.home.WorkoutsCollectionsPresenter
import com.melrara.android.workout.home.filters.FilterRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import com.melrara.android.model.workout.WorkoutFilter

/**
 * Takes the screen arguments and an optional favorites model that each built item receives for its
 * favorite toggle.
 */
class FilteredWorkoutsPresenter(args: Bundle?, private var favoritesViewModel: FavoritesViewModel? = null) : WorkoutsCollectionsPresenter<FilteredWorkoutsPresentation>() {

    /**
     * Search term from the arguments; empty means no search, and a non-empty term becomes both a
     * search filter and the title.
     */
    private var term = ""
    private var topBarTitle = "Workouts"
    private var subtitle = ""
    /**
     * Format string for the count subtitle; setupTopBarTitle switches it to the demo variant on a
     * demo screen.
     */
    private var subtitleStringRes: Int = R.string.workouts_count
    /**
     * Starts as the element passed in the arguments; a collection that is not the recently
     * completed one replaces it.
     */
    var favoritableElement: FavoritableElement? = null
    private var workoutCollection: WorkoutCollectionDomain? = null
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Recomputed in setupTopBarTitle from the current bundle's section; it also picks the
     * analytics screen name and the demo flag sent with results events.
     */
    private var isDemoExerciseScreen = false
    private var workoutFilterBundle: WorkoutFilterBundle? = null
    var workoutFilterDialogsHandler: WorkoutFilterDialogsHandler? = null
    private var originatingScreen: String? = null
    /**
     * Ensures the collection screen-loaded event is sent only once per presenter, not on every
     * reload.
     */
    var screenLoadedEventSent = false
    /**
     * Total page count from the last first page that had results; later page requests above it are
     * skipped. It stays zero until such a page arrives, so no later page is requested before then.
     */
    private var filteredPages = 0

    private var scheduleRequest: ScheduleRequest? = null

    /**
     * JSON filter object from the arguments, still to be matched against the server's filter list;
     * "{}" means nothing is pending.
     */
    private var asyncFilterObjToApply: String? = null

    private var schedule: Boolean? = null

    /**
     * Screen name used for favorites analytics; it is set once at the end of init.
     */
    private var screenName: String

    /**
     * Order matters: the bundle is read first because the dialogs handler and the title use it,
     * and the shared filter is reset before any filter from the arguments is written into it.
     */
    init {
        workoutFilterBundle =
            args?.getSerializable("workout_filter") as? WorkoutFilterBundle

        // The handler calls back into this presenter to refresh the title and to reload data,
        // passing on whether cached data should be invalidated.
        workoutFilterDialogsHandler = WorkoutFilterDialogsHandlerImpl(
            { setupTopBarTitle() },
            { invalidateData: Boolean -> getFilteredData(invalidateData) },
            { _: List<WorkoutBrowseSection> -> setupTopBarTitle() },
            workoutFilterBundle
        )

        FilterRepository.workoutsAdvancedFilter.resetAllFilters()

        // Without arguments only the reset above runs, so the title stays "Workouts" and the first
        // load uses the shared filter as it is.
        if (args != null) {
            favoritableElement =
                args.getSerializable("favoritable_element") as? FavoritableElement
            workoutCollection =
                args.getSerializable("workout_collection") as? WorkoutCollectionDomain

            workoutCollection?.let {
                if (!it.isRecentlyCompletedCollection()) {
                    favoritableElement = it.toFavoritableCollection()
                }
            }
            originatingScreen = args.getString("originating_screen")

            // A collection_id of -1, the default, means no collection. Otherwise a minimal
            // collection is built, with its name falling back to the bundle label and then to
            // "Workouts", and the filter arguments in the else branch are not read.
            if (args.getLong("collection_id", -1) != -1L) {
                workoutCollection = WorkoutCollectionDomain(
                    args.getLong("collection_id", -1),
                    args.getString(
                        "collection_name",
                        workoutFilterBundle?.domainWorkoutFilter?.label ?: "Workouts"
                    ),
                    ""
                )
                setupTopBarTitle()
            } else {
                // The schedule flag is true only for the exact string "1".
                schedule = args.getString("schedule", "") == "1"
                this.term = args.getString("term", "")

                // A schedule request is built only when scheduled_type is present; start_int and
                // stop_int are then required and must parse as longs, otherwise the constructor
                // throws.
                if (args.getString("scheduled_type") != null) {
                    scheduleRequest = ScheduleRequest().type(
                        args.getString("scheduled_type", "")
                    ).location(
                        args.getString("location", "")
                    ).start(
                        args.getString("start_int")!!.toLong()
                    ).stop(
                        args.getString("stop_int")!!.toLong()
                    )
                }

                // Empties the shared filter before the term, demo and bundle filters from the
                // arguments are added to it.
                FilterRepository.workoutsAdvancedFilter.clear()

                if (term.isNotEmpty()) {
                    FilterRepository.workoutsAdvancedFilter.search(term)
                }

                // Replaces the bundle read above with a demo-exercises bundle when is_demo is "1".
                buildWorkoutBrowseFilterFromArgs(
                    term,
                    args.getString("is_demo", ""),
                    args.getString("tag")
                )

                // Kept for the first load, which resolves it asynchronously because matching its
                // labels needs the server's filter list.
                asyncFilterObjToApply = args.getString("filter_obj", "{}")
                // The bundle is written as a temporary selection and then applied, so it is part
                // of the filter before the first request.
                workoutFilterBundle?.let {
                    performFilterSelection(it)
                    FilterRepository.workoutsAdvancedFilter.applyTemporaryFilters()
                }

                setupTopBarTitle()
            }
        }

        // Uses the value left by the last setupTopBarTitle call; without arguments it stays false.
        screenName = when {
            isDemoExerciseScreen -> "Filtered Demo List"
            workoutCollection != null -> "Collection Workout List"
            else -> "Filtered Workout List"
        }
    }

    /**
     * Builds a demo-exercises bundle only when showDemoParam is "1". Its label is the tag name, or
     * the term if there is none, and its filters are the tag filter, when the tag JSON has a
     * numeric id, plus the demo filter. Example: tag {"name":"Core","id":"12"} gives label Core
     * and a tagfilters filter with value 12.
     */
    private fun buildWorkoutBrowseFilterFromArgs(term: String, showDemoParam: String?, tag: String?) {
        val (demoTag, demoTagFilter) = tag.getTagDataOrNull()
        if (showDemoParam == "1") {
            workoutFilterBundle = WorkoutFilterBundle(
                FilterSection("Demo Exercises", "demo_exercises_filters", false, false, false),
                DomainWorkoutFilter(
                    demoTag ?: term,
                    listOfNotNull(demoTagFilter, demoExercisesFilter)
                )
            )
        }
    }

    /**
     * Creates a fresh disposable container before the base class runs, because every load adds to
     * it and the previous container was disposed in onDestroyView. It stores the filter's current
     * text in the base field lastAdvancedFilters. Data is fetched here only for the first view;
     * once a view has been destroyed, viewWasLoaded is true and no fetch starts here.
     */
    fun onCreateView(filteredWorkoutsFragment: FilteredWorkoutsFragment) {
        compositeDisposable = CompositeDisposable()
        super.onCreateView(filteredWorkoutsFragment)
        lastAdvancedFilters = FilterRepository.workoutsAdvancedFilter.toString()

        if (!viewWasLoaded) {
            getFilteredData()
        }
    }

    /**
     * Pushes the title and subtitle kept from earlier loads, so a recreated view shows them before
     * new data arrives.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        presentation?.setTitle(topBarTitle)
        presentation?.setSubtitle(subtitle)
    }

    /**
     * Marks the view as loaded so the next onCreateView skips the fetch, and disposes every
     * pending request before the base class tears the view down.
     */
    override fun onDestroyView() {
        Logger.d(TAG, "onDestroyView")
        workoutFilterDialogsHandler?.onDestroyView()
        viewWasLoaded = true
        closeDrawer()
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    private var goToSchedule = false

    /**
     * Picks the title in this order: collection name; then the demo title, which also swaps the
     * subtitle format; then the search term; then the bundle label, but only when the shared
     * filter holds exactly one entry; otherwise "Workouts". Example: term "yoga" with no
     * collection and no demo bundle gives the title yoga.
     */
    private fun setupTopBarTitle() {
        isDemoExerciseScreen = workoutFilterBundle?.filterSection.isDemoExercisesFilter()
        when {
            workoutCollection?.name != null -> {
                topBarTitle = workoutCollection?.name ?: "Workouts"
            }
            isDemoExerciseScreen -> {
                subtitleStringRes = R.string.exercise_demos_count
                topBarTitle = getTitleForDemos()
            }
            term != "" -> {
                topBarTitle = term
            }
            workoutFilterBundle?.domainWorkoutFilter?.label != null &&
                    FilterRepository.workoutsAdvancedFilter.size == 1 -> {
                topBarTitle = workoutFilterBundle?.domainWorkoutFilter?.label ?: "Workouts"
            }
            else -> topBarTitle = "Workouts"
        }
    }

    /**
     * Prefixes "Demo Exercises" with the bundle label, or with the term when there is no label,
     * each followed by a space. Example: label "Core" gives "Core Demo Exercises"; no label and an
     * empty term give "Demo Exercises".
     */
    private fun getTitleForDemos() =
        (workoutFilterBundle?.domainWorkoutFilter?.label?.let { "$it " } ?: run {
            if (term != "") "$term " else ""
        }) + "Demo Exercises"

    /**
     * Shows placeholders first, then loads the collection when it has an id and the filtered
     * results otherwise; only the collection path uses shouldInvalidateData.
     */
    private fun getFilteredData(shouldInvalidateData: Boolean = false) {
        loadPlaceholders()

        workoutCollection?.id?.let { workoutCollectionId ->
            showCollection(workoutCollectionId, topBarTitle, shouldInvalidateData)
        } ?: loadFilteredResults()
    }

    private fun loadPlaceholders() {
        // Seven placeholder rows fill the list until the first page arrives.
        presentation?.showPlaceholders(
            listOf(
                FilteredWorkoutItemPlaceholder(),
                FilteredWorkoutItemPlaceholder(),
                FilteredWorkoutItemPlaceholder(),
                FilteredWorkoutItemPlaceholder(),
                FilteredWorkoutItemPlaceholder(),
                FilteredWorkoutItemPlaceholder(),
                FilteredWorkoutItemPlaceholder()
            )
        )
    }

    /**
     * Does nothing without a presentation. It requests page one on a computation thread and
     * renders on the main thread; cancellations show no error screen, but every failure is logged.
     */
    private fun showCollection(
        workoutCollectionId: Long,
        collectionName: String,
        shouldInvalidateData: Boolean = false
    ) {
        presentation?.let {
            CollectionRepository.getWorkoutCollectionStreams(
                workoutCollectionId,
                FILTERED_PER_PAGE,
                1,
                FilterRepository.workoutsAdvancedFilter,
                workoutFilterDialogsHandler?.workoutsSortOptionSelected.getAsMap(),
                shouldInvalidateData
            ).subscribeOn(
                Schedulers.computation()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                { activityPagedResultCollection ->
                    showResults(
                        activityPagedResultCollection,
                        collectionName
                    )
                },
                { throwable ->
                    if (throwable.isNotCanceled()) {
                        showErrorScreen()
                    }
                    Logger.e(TAG, "getCollectionInfo failure: ${throwable.message}", throwable)
                }
            ).addTo(compositeDisposable)
        }
    }

    /**
     * Keeps the current title but clears the count subtitle, since no total is known after a
     * failure.
     */
    private fun showErrorScreen() {
        presentation?.run {
            setTitle(topBarTitle)
            setSubtitle("")
            showGetWorkoutsError()
        }
    }

    /**
     * Skips pages above the count from the first response. It needs the collection id, which
     * loadResultsPage checks before calling. Each page is appended to the list rather than
     * replacing it.
     */
    private fun loadCollectionResultsPage(page: Int) {
        if (page <= filteredPages) {
            ApiManager.service.getWorkoutCollectionActivities(
                workoutCollection?.id!!,
                FilterRepository.workoutsPrimaryFilters,
                FilterRepository.workoutsAdvancedFilter,
                workoutFilterDialogsHandler?.workoutsSortOptionSelected.getAsMap(),
                FILTERED_PER_PAGE,
                page
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { pagedResult ->
                    presentation?.addPageToFilteredResults(generateWorkoutItems(pagedResult.results.filterNotNull()))
                },
                { throwable ->
                    if (throwable.isNotCanceled()) {
                        showErrorScreen()
                        Logger.e(TAG, "getFilteredStreams failure: ${throwable.message}", throwable)
                    }
                }
            ).addTo(compositeDisposable)
        }
    }

    /**
     * Reloads with invalidate set to true after the base refresh; only the collection request uses
     * that flag.
     */
    override fun refreshContents() {
        super.refreshContents()
        updateListsContents(true)
    }

    /**
     * Marks the pending filter object as handled at once, before the asynchronous fetch, so a
     * later load does not resolve it again. It then matches its labels against the fetched filter
     * list, selects each match, applies them and refreshes the title before completing.
     */
    private fun fetchAndApplyFilterObjFilters(filterObjToApply: String?): Completable {
        asyncFilterObjToApply= "{}"
        return FilterRepository.getWorkoutFilters().flatMapCompletable { workoutFilters ->
            generateFiltersFromFilterObj(
                filterObjToApply ?: "{}",
                workoutFilters
            ).forEach { bundle -> performFilterSelection(bundle) }
            FilterRepository.workoutsAdvancedFilter.applyTemporaryFilters()
            setupTopBarTitle()
            Completable.complete()
        }
    }

    /**
     * Reads labels from the optional filters array, e.g. {"filters":[{"label":"Yoga"}]}, skipping
     * entries without a label. Each label is looked up across the sections: the first section with
     * a filter of exactly that label is used, and labels with no match are dropped. Malformed JSON
     * throws here, which fails the load.
     */
    private fun generateFiltersFromFilterObj(
        filterObjStr: String,
        applicableFilters: List<WorkoutBrowseSection>
    ): Collection<WorkoutFilterBundle> {
        val workoutFilterBundles = mutableListOf<WorkoutFilterBundle>()
        val filterNames = mutableListOf<String>()
        Logger.d(TAG, "workoutFilters: $applicableFilters, filterObjStr: $filterObjStr")
        JSONObject(filterObjStr).run {
            if (this.has("filters")) {
                getJSONArray("filters").run {
                    for (i in 0 until length()) {
                        getJSONObject(i).getStringOrNull("label")?.also { filterNames.add(it) }
                    }
                }
            }
        }
        filterNames.forEach { filterName ->
            var filterSection: WorkoutBrowseSection? = null
            var filter: WorkoutBrowseFilter? = null
            // The break keeps filter paired with filterSection; without it, later sections would
            // overwrite filter and could leave it null.
            for (f in applicableFilters) {
                filter = f.browseFilters?.firstOrNull { it.label == filterName }
                if (filter != null) {
                    filterSection = f
                    break
                }
            }
            if (filterSection != null) {
                workoutFilterBundles.add(WorkoutFilterBundle(filterSection.toFilterSection(), filter!!.toWorkoutFilterDomain()))
            }
        }

        return workoutFilterBundles
    }

    private fun completeSelectedFiltersIfNecessary(filterSections: List<WorkoutBrowseSection>) {

    }

    /**
     * Format filters are handled apart from other sections: they are turned into a browse filter,
     * applied through FilterRepository and stored on the dialogs handler so the format label
     * reflects them; without a handler nothing is applied. Other sections become a temporary
     * selection that the caller must apply.
     */
    private fun performFilterSelection(bundle: WorkoutFilterBundle) {
        if (bundle.filterSection.filterIdent == "formats") {
            workoutFilterDialogsHandler?.let { workoutFilterDialogHandler ->
                val filter = WorkoutBrowseFilter(
                    bundle.domainWorkoutFilter.label ?: "",
                    backendKeyValueFilters = bundle.domainWorkoutFilter.backendKeyValueFilters ?: listOf()
                )
                FilterRepository.onFormatFilterApplied(filter)
                workoutFilterDialogHandler.workoutFormatFilterOptionSelected = filter
            }
        } else {
            FilterRepository.onWorkoutFilterSelected(bundle.filterSection, bundle.domainWorkoutFilter)
        }
    }

    /**
     * Runs the pending filter resolution before the request. Single.defer delays building the
     * request until that step completes, so the request reads the filter state after those filters
     * were applied. The title argument is only the header passed to the view.
     */
    private fun loadFilteredResults(title: String = "Workouts") {

        // Only an exact "{}" skips resolution; null still goes through
        // fetchAndApplyFilterObjFilters, which fetches the filter list and applies nothing.
        val applyFilterObj = when (asyncFilterObjToApply) {
            "{}" -> { Completable.create{it.onComplete()} }
            else -> fetchAndApplyFilterObjFilters(asyncFilterObjToApply)
        }

        applyFilterObj.andThen(
            Single.defer {
                ApiManager.service
                    .getFilteredStreams(
                        FilterRepository.workoutsAdvancedFilter,
                        FilterRepository.workoutsPrimaryFilters,
                        workoutFilterDialogsHandler?.workoutsSortOptionSelected.getAsMap(),
                        FILTERED_PER_PAGE, 1
                    ).map {
                        // Rewraps the stream page as a page of activity elements, so showResults
                        // serves both the collection and the filter paths.
                        PagedResult<ActivityElement>(it.page, it.totalPages, it.total, it.results)
                    }
            }
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { pagedResultActivities ->
                showResults(pagedResultActivities, title)
            },
            { throwable ->
                if (throwable.isNotCanceled()) {
                    showErrorScreen()
                    Logger.e(TAG, "getFilteredStreams (first page) failure: ${throwable.message}", throwable)
                }
            }
        ).addTo(compositeDisposable)
    }

    /**
     * Sets the subtitle and sends analytics from the total, then shows either the list with its
     * page count or the empty state; filteredPages changes only when there are results. The
     * filter, format and sort indicators are refreshed in both cases.
     */
    private fun showResults(pagedResult: PagedResult<ActivityElement>, title: String) {
        setupSubtitle(pagedResult.total)
        sendShowResultsAnalyticEvents(pagedResult.total)
        if (pagedResult.total > 0) {
            presentation?.makeFilteredCollection(
                generateWorkoutItems(pagedResult.results.filterNotNull()),
                pagedResult.totalPages,
                pagedResult.total,
                title
            )
            filteredPages = pagedResult.totalPages
            presentation?.setTitle(topBarTitle)
        } else {
            presentation?.showNoResultsFound()
        }


        presentation?.updateAdvancedFilterIcon(FilterRepository.workoutsAdvancedFilter.hasAnyResettableNonFormatFilter())
        workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected.let { formatFilterSelected ->
            presentation?.updateFormatFilterLabel(formatFilterSelected != null && formatFilterSelected.label != "All")
        }
        presentation?.updateSortIcon(workoutFilterDialogsHandler?.workoutsSortOptionSelected.isActive)
    }

    /**
     * Builds one item per element. Each item's favorite toggle checks the favorite state at click
     * time, then removes or adds the element and logs analytics under this screen's name. With no
     * favorites model the add branch runs, and only its analytics call has an effect.
     */
    private fun generateWorkoutItems(activityElements: List<ActivityElement>): List<FilteredWorkoutItem> {
        val filteredWorkoutItemList = mutableListOf<FilteredWorkoutItem>()
        for (activityElement in activityElements) {
            val item = FilteredWorkoutItem(
                activityElement,
                favoritesViewModel,
                FilteredWorkoutItemClickData(activityElement, workoutCollection?.name),
                { _: FilteredWorkoutItemClickData ->
                    if (favoritesViewModel != null && favoritesViewModel!!.isFavorite(activityElement)) {
                        FavoritesAnalytics.removeActivity(screenName, activityElement)
                        favoritesViewModel?.removeFromFavorites(activityElement)
                    } else {
                        FavoritesAnalytics.addActivity(screenName, activityElement)
                        favoritesViewModel?.addToFavorites(activityElement)
                    }
                }
            )
            filteredWorkoutItemList.add(item)
        }
        return filteredWorkoutItemList
    }

    /**
     * For a collection, the screen-loaded event is sent once per presenter whatever the count;
     * otherwise a results-loaded event with the count is sent on every first-page load.
     */
    private fun sendShowResultsAnalyticEvents(resultCount: Int) {
        workoutCollection?.id?.let {
            if (!screenLoadedEventSent) {
                screenLoadedEventSent = true
                WorkoutAnalytics.onFilteredWorkoutScreenLoaded(workoutCollection, originatingScreen)
            }
        } ?: WorkoutAnalytics.onFilteredResultsLoaded(
            resultCount,
            isDemoExerciseScreen
        )
    }

    /**
     * Routes a page request by whether a collection id is set, the same way the first load chose
     * its route.
     */
    fun loadResultsPage(page: Int) {
        if (workoutCollection?.id != null) {
            loadCollectionResultsPage(page)
        } else {
            loadFilteredResultsPage(page)
        }
    }

    /**
     * Same bound as the collection variant: with filteredPages at 3, pages 1 to 3 are fetched and
     * page 4 is ignored.
     */
    private fun loadFilteredResultsPage(page: Int) {
        if (page <= filteredPages) {
            ApiManager.service
                .getFilteredStreams(
                    FilterRepository.workoutsAdvancedFilter,
                    FilterRepository.workoutsPrimaryFilters,
                    workoutFilterDialogsHandler?.workoutsSortOptionSelected.getAsMap(),
                    FILTERED_PER_PAGE,
                    page
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pagedResult ->
                        presentation?.addPageToFilteredResults(generateWorkoutItems(pagedResult.results.filterNotNull()))
                    },
                    { throwable ->
                        if (throwable.isNotCanceled()) {
                            showErrorScreen()
                            Logger.e(
                                TAG,
                                "getFilteredStreams failure: ${throwable.message}",
                                throwable
                            )
                        }
                    }
                ).addTo(compositeDisposable)
        }
    }

    private fun updateListsContents(invalidate: Boolean = false) {
        // Cancels pending requests first, so older responses cannot render over the new load.
        compositeDisposable.clear()
        // Without filters and without a collection there is nothing left to show
        if (FilterRepository.workoutsAdvancedFilter.isEmpty() && workoutCollection?.id == null) {
            presentation?.finish()
            return
        }
        if (workoutCollection?.id != null) {
            showCollection(workoutCollection?.id!!, topBarTitle, invalidate)
        } else {
            loadFilteredResults()
        }
    }

    /**
     * A stream payload opens its details with the schedule request and the clicked view, and a
     * workout history payload opens its own view. Any other payload returns false to handleClick.
     */
    val onItemClickListener = OnItemClickListener { item, view ->
        (item as? ClickableItem<Any?>)?.handleClick {
            var success = false
            (it as? FilteredWorkoutItemClickData)?.also {
                when (val activity = it.activity) {
                    is Stream -> {
                        WorkoutAnalytics.onWorkoutItemClicked(activity, it.collectionName)
                        presentation?.loadWorkoutDetails(
                            activity,
                            scheduleRequest,
                            view,
                            it.collectionName
                        )
                        Logger.v(
                            TAG,
                            "Stream ${activity.id} clicked: ${activity.name}"
                        )
                        success = true
                    }
                    is WorkoutHistory -> {
                        presentation?.showWorkoutHistoryItem(it.activity as WorkoutHistory)
                        success = true
                    }
                }
            }
            success
        }
    }

    fun onSortClicked() {
        presentation?.showSortDialog()
    }

    fun onFilterBtnClicked() {
        presentation?.showFiltersDialog()
    }

    fun onFormatFilterClicked() {
        presentation?.showFormatFilterDialog()
    }

    /**
     * Formats the total with comma separators into the current subtitle format and lowercases the
     * whole text; for example 1234 is inserted as "1,234". The text is kept so onViewCreated can
     * restore it.
     */
    private fun setupSubtitle(total: Int) {
        subtitle = String.format(
            presentation.apiContext.resources.getString(subtitleStringRes),
            total.printWithCommaSeparator()
        ).lowercase()
        presentation?.setSubtitle(subtitle)
    }

    companion object {
        /**
         * Page size for every request this presenter makes, so page numbers match the page count
         * from the first response.
         */
        private const val FILTERED_PER_PAGE = 20
        private const val TAG = "FilteredWoutsPresenter"
    }
}

/**
 * Parses the tag argument as JSON into its name and, when id parses as a long, a tagfilters
 * filter; null input gives two nulls, and invalid JSON throws.
 */
private fun String?.getTagDataOrNull(): Pair<String?, WorkoutFilter?> =
    this?.let {
        val json = JSONObject(this)
        val workoutFilter =
            json.getStringOrNull("id")?.toLongOrNull()?.let {
                WorkoutFilter(
                    "tagfilters",
                    "$it"
                )
            }
        Pair(json.getStringOrNull("name"), workoutFilter)
    } ?: Pair(null, null)

/**
 * True only for the demo exercises section identifier; a null section gives false.
 */
private fun FilterSection?.isDemoExercisesFilter(): Boolean =
    this?.filterIdent == "demo_exercises_filters"
