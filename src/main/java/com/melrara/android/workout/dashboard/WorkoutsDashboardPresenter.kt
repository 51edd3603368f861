/*
 * Builds and drives the Workouts dashboard screen: it turns launch arguments into one-shot
 * navigation state, fetches dashboard components from the API, and maps them into Groupie
 * sections. Remote config supplies the order, styles and fallback data of components; each
 * configured component is matched by ident to endpoint data (or remote config data) and turned
 * into a section by a style-specific builder. The resulting uiSections list is shared by
 * rendering, favorite refresh and cleanup, and its RxJava work lives in a CompositeDisposable that
 * is replaced on every clear. Calls are expected in the order init, onCreateView, data callbacks,
 * then onDestroyView or onDestroy.
 */
package com.melrara.android.workout.dashboard

import android.os.Bundle
import com.xwray.groupie.Group
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.ClickableItemHandler
import com.melrara.android.collections.item.ButtonTileItem
import com.melrara.android.collections.item.ButtonTileSection
import com.melrara.android.collections.item.ButtonTileSectionViewModel
import com.melrara.android.collections.item.CardViewInfo
import com.melrara.android.collections.item.CardViewModel
import com.melrara.android.collections.item.CtaCardItemViewModel
import com.melrara.android.collections.item.FavoritableCardViewModel
import com.melrara.android.collections.item.ImageCtaItemViewModel
import com.melrara.android.collections.item.NavigationData
import com.melrara.android.collections.item.SectionClickData
import com.melrara.android.collections.item.SectionHeaderViewModel
import com.melrara.android.collections.item.SideScrollItem
import com.melrara.android.collections.item.SideScrollSection
import com.melrara.android.collections.item.SideScrollSectionViewModel
import com.melrara.android.collections.item.TileSectionViewModel
import com.melrara.android.collections.item.singleelementcard.FavoritableCardItem
import com.melrara.android.collections.mappers.SectionsUIMapper
import com.melrara.android.controller.BasePresenter
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.DashboardScreenData
import com.melrara.android.dashboard.data.DashboardTileButtonsStyle
import com.melrara.android.dashboard.data.DashboardUIComponent
import com.melrara.android.dashboard.data.DashboardUIComponentData
import com.melrara.android.dashboard.data.DashboardUIComponentStyle
import com.melrara.android.dashboard.data.getThemedOrDefault
import com.melrara.android.dashboard.data.ImageCtaData
import com.melrara.android.dashboard.domain.DashboardTileButtonsStyler
import com.melrara.android.extensions.isCanceled
import com.melrara.android.extensions.printWithCommaSeparator
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.toWorkoutCollectionDomain
import com.melrara.android.model.workout.dashboard.WorkoutOrderedUIComponents
import com.melrara.android.model.workout.demoexercises.domain.ExerciseDemosTagGroups
import com.melrara.android.provider.NavProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.workout.home.CollectionRepository
import com.melrara.android.workout.home.WorkoutsTabNavigator
import com.melrara.android.workout.home.filters.FilterRepository
import com.melrara.android.workout.ui.toCTACardNavigation
import com.melrara.android.workout.ui.toButtonTileItemViewModel
import com.melrara.android.workout.ui.toImageCTANavigation
import com.melrara.android.workout.ui.toSectionClickData
import com.melrara.android.workout.ui.toSideScrollItemViewModel
import com.melrara.android.workout.ui.toTileItemViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.internal.toLongOrDefault
import org.json.JSONObject

/**
 * Holds the launch Bundle for the whole lifetime; updateSections later passes this same bundle,
 * including any collection_id rewritten as a long in init, to showFilteredResults.
 */
class WorkoutsDashboardPresenter(
    private val arguments: Bundle?,
    private var favoritesViewModel: FavoritesViewModel? = null,
    private val sectionsUIMapper: SectionsUIMapper = SectionsUIMapper(),
    private val clickableItemHandler: ClickableItemHandler = ClickableItemHandler(),
    private var navProvider: NavProvider? = null,
    private val ftueUrlProvider: FTUEUrlProvider,
    private val isDarkModeEnabled: Boolean,
) : BasePresenter<WorkoutsDashboardPresentation>()
{

    /**
     * Recreated by onCreateView and clearSectionssUI; every request is added only when it is
     * non-null, and disposing it cancels in-flight requests.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var collectionId: String = ""
    private var term: String = ""
    /**
     * Filters parsed from the launch bundle; any key in it makes onCreateView treat the launch as
     * carrying arguments.
     */
    private var filterObj: JSONObject = JSONObject("{}")
    /**
     * Set by onCreateView when launch arguments exist and consumed once by updateSections to open
     * the filtered results.
     */
    private var navigateWithArgs: Boolean = false
    /**
     * Set only when onCreateView finds no launch arguments and no demo tag groups request; gates
     * the first-use tutorial after data arrives.
     */
    private var canShowFTUE = false
    /**
     * -1L means no specific tag group; any other value makes onCreateView fetch the groups and
     * navigate straight to that one.
     */
    private var demoTagGroupIdToNavigate: Long = -1L
    private var schedule: Boolean? = null
    private var scheduleRequest: ScheduleRequest? = null
    private var showDemoExercises = false
    private var showDemoTagGroups = false
    private var showTagFilter = false
    /**
     * True after updateSections has published sections; onDestroyView clears sections only while
     * it is false, and the item click listener overwrites it.
     */
    private var viewWasLoaded = false

    /**
     * Sections in remote config order; the same list is rendered, refreshed for favorites and torn
     * down by cleanUiSections.
     */
    private val uiSections = mutableListOf<Group>()
    /**
     * These lateinit fields are assigned at the start of getWorkoutDashboardSections, before the
     * request, so the success callback can read them.
     */
    private lateinit var workoutOrderedUIComponents: WorkoutOrderedUIComponents
    private lateinit var componentStyles: Map<String, DashboardUIComponentStyle>
    private lateinit var styledButtonStyles: Map<String, DashboardTileButtonsStyle>
    private lateinit var buttonStyler: DashboardTileButtonsStyler
    private lateinit var remoteConfigDataSource: DashboardScreenData
    /**
     * Components from the last successful endpoint response; preferred over remote config data
     * when both have the same ident.
     */
    private var workoutComponentsData: List<DashboardUIComponentData> = listOf()

    private var workoutsTabNavigator: WorkoutsTabNavigator? = null

    init
    {
        // Parsing happens only for a non-null bundle; with no bundle every field keeps its default
        // and onCreateView takes the plain dashboard path.
        arguments.let { args ->
            args?.let {
                // Stored workout filters are cleared first so filters from an earlier launch
                // cannot mix with the ones read below.
                FilterRepository.clearWorkoutsFilters()
                val scheduleString = args.getString("schedule", "")
                val filterObjString = args.getString(FILTERS_OBJ, "{}")
                this.filterObj = JSONObject(filterObjString)
                // Only the exact string "1" turns scheduling on; any other value or a missing key
                // gives false.
                this.schedule = scheduleString == "1"

                // The branches are exclusive in priority order: collection_id, then a collection
                // JSON, then is_demo, then demo tag groups, then a tag object, so at most one of
                // them is read.
                if (args.containsKey("collection_id"))
                {
                    val id = args.getString("collection_id", "")
                    this.collectionId = id
                    // An empty id leaves collectionId empty, which later counts as no collection;
                    // a non-numeric id keeps the string but stores no long.
                    if (this.collectionId.isNotEmpty())
                    {
                        // Store the collection id as a long when it is numeric
                        id.toLongOrNull()?.let { args.putLong("collection_id", it) }
                    }
                }
                else
                {
                    //If the arguments bundle contains the collection obj navigate to that collection
                    if (args.containsKey("collection"))
                    {
                        // A malformed JSON string, or an id that toLong cannot parse, lands in the
                        // empty catch; in the second case collectionId keeps the string id
                        // although no long was stored.
                        try
                        {
                            val jsonData = JSONObject(args.getString("collection"))

                            if (jsonData.has("id"))
                            {
                                collectionId = jsonData.getString("id")
                                args.putLong("collection_id", collectionId.toLong())
                            }
                        }
                        catch (e: Exception)
                        {
                        }

                    }
                    else if (args.containsKey("is_demo"))
                    {
                        this.showDemoExercises = args.getString("is_demo", "") == "1"
                    }
                    else
                    {
                        if (args.containsKey(DEMO_GROUP_TAGS))
                        {
                            this.showDemoTagGroups = args.getString(DEMO_GROUP_TAGS, "") == "1"
                            // A missing or non-numeric tag group id falls back to -1L, so
                            // onCreateView only shows the tag groups list.
                            demoTagGroupIdToNavigate = args.getString(
                                DEMO_GROUP_TAG_ID,
                                "-1"
                            ).toLongOrDefault(-1L)
                        }
                        else
                        {
                            if (args.containsKey(DEMO_TAG_OBJ))
                            {
                                showTagFilter = true
                            }
                        }
                    }
                }
                // The search term is read whichever branch above ran.
                this.term = args.getString("term", "")

                val scheduleType = args.getString("scheduled_type")
                // The schedule request is built only when a scheduled_type is present, combining
                // type, location and the start and stop values read as longs.
                if (scheduleType != null)
                {
                    scheduleRequest = ScheduleRequest().type(args.getString("scheduled_type", "")).location(args.getString("location", "")).start(args.getString("start_int")!!.toLong()).stop(args.getString("stop_int")!!.toLong())
                }
            }
        }
    }

    /**
     * Connects the view and navigator, loads content unless sections were already published, then
     * acts on the launch arguments once.
     */
    fun onCreateView(
        workoutsDashboardFragment: WorkoutsDashboardFragment,
        workoutsTabNavigator: WorkoutsTabNavigator
    )
    {
        this.workoutsTabNavigator = workoutsTabNavigator
        // A fresh container is required because onDestroyView disposed the old one, and RxJava
        // disposes anything added to a disposed CompositeDisposable at once.
        compositeDisposable = CompositeDisposable()
        super.onCreateView(workoutsDashboardFragment)
        if (!viewWasLoaded)
        {
            updateListsContents()
        }
        WorkoutAnalytics.onWorkoutsHomeViewed()
        // Any launch argument counts; for example a bundle with term "legs" gives hasArgs true
        // even though collectionId and filters are empty.
        val hasArgs = !this.collectionId.isEmpty() || this.term.isNotEmpty() || this.filterObj.keys().hasNext() || this.schedule == true || this.showDemoExercises || this.showTagFilter
        when
        {
            hasArgs     ->
            {
                // The fields are cleared so a later onCreateView with the same presenter does not
                // treat them as arguments again, while navigateWithArgs defers opening the results
                // until sections are shown.
                term = ""
                schedule = false
                scheduleRequest = null
                this.filterObj = JSONObject("{}")
                this.collectionId = ""
                this.showDemoExercises = false
                this.showTagFilter = false
                this.navigateWithArgs = true
            }

            // Reached only when no other argument was present, because hasArgs is checked first.
            showDemoTagGroups ->
            {
                if (demoTagGroupIdToNavigate != -1L)
                {
                    fetchDataAndNavigateToTagGroup(demoTagGroupIdToNavigate)
                }
                else
                {
                    presentation?.showDemoTagGroups()
                }
                // Cleared so the tag group navigation or list happens only once per presenter.
                showDemoTagGroups = false
            }

            else        ->
            {
                this.canShowFTUE = true
            }
        }
    }

    /**
     * Drops view-bound references and cancels pending work; sections are removed only when the
     * flag says they were never published, and the flag is then reset.
     */
    override fun onDestroyView()
    {
        workoutsTabNavigator = null
        navProvider = null
        if (!viewWasLoaded)
        {
            clearSectionssUI()
        }
        viewWasLoaded = false
        compositeDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Loads all demo tag groups, shows the progress bar for the duration, and opens the group
     * whose id matches; an unknown id does nothing and a failure is only logged.
     */
    private fun fetchDataAndNavigateToTagGroup(demoTagGroupIdToNavigate: Long)
    {
        compositeDisposable?.let {
            CollectionRepository.getDemoTagGroups()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        presentation?.showProgressBar(true)
                    }
                    .doFinally {
                        presentation?.showProgressBar(false)
                    }
                    .subscribe({ exerciseDemosTagGroups: ExerciseDemosTagGroups ->
                        val demoTagGroup = exerciseDemosTagGroups.demoExerciseTagGroups?.find { it.id == demoTagGroupIdToNavigate }
                        if (demoTagGroup != null)
                        {
                            // Null name and tag list are replaced with an empty string and empty
                            // list before navigating.
                            workoutsTabNavigator?.showGroupTags(demoTagGroup.name ?: "", demoTagGroup.demoExerciseTags ?: listOf())
                        }
                    }, { error ->
                        Logger.e(TAG, "getDemoTagGroups failure: ${error.message}", error)
                    }).addTo(it)
        }
    }

    /**
     * Cancels in-flight requests, starts a new container for later ones, and empties the section
     * list; the order matters because old callbacks must not add to the emptied list.
     */
    private fun clearSectionssUI()
    {
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()
        cleanUiSections()
    }

    /**
     * Reads every remote config input first, then requests the endpoint; success with components
     * leads to onWorkoutDashboardDataReceived, which needs the remote config fields set here.
     */
    private fun getWorkoutDashboardSections()
    {
        // Firebase Config Sections
        this.styledButtonStyles = FirebaseRemoteConfigAccessor.getStyledButtonTileButtonStyles()
        Logger.d(TAG, "styledButtonStyles: $styledButtonStyles")
        buttonStyler = DashboardTileButtonsStyler(styledButtonStyles, isDarkModeEnabled)
        this.workoutOrderedUIComponents = FirebaseRemoteConfigAccessor.getWorkoutTabComponentOrder()
        Logger.d(TAG, "workoutOrderedComponents: $workoutOrderedUIComponents")
        this.componentStyles = FirebaseRemoteConfigAccessor.getWorkoutTabComponentStyle()
        Logger.d(TAG, "componentStyles: $componentStyles")
        this.remoteConfigDataSource = FirebaseRemoteConfigAccessor.getDashboardTabsData()
        Logger.d(TAG, "remoteConfigDataSource: $remoteConfigDataSource")
        // Show loading progress bar
        presentation?.showProgressBar(true)
        // Clearing here replaces the container, so any earlier dashboard request still running is
        // cancelled before the new one is added.
        clearSectionssUI()
        // Endpoint request
        compositeDisposable?.let {
            ApiManager.service.getWorkoutDashboard()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ workoutDashboardData ->
                        Logger.d(TAG, "workoutDashboardData: $workoutDashboardData")
                        // An empty component list is shown as an error and no sections are built,
                        // even though remote config might hold fallback data.
                        if (workoutDashboardData.components.isEmpty())
                        {
                            presentation?.showGetWorkoutsError()
                        }
                        else
                        {
                            workoutComponentsData = workoutDashboardData.components
                            onWorkoutDashboardDataReceived()
                        }
                    }, { error ->
                        if (error.isCanceled()) {
                            presentation?.showProgressBar(false)
                        } else {
                            presentation?.showGetWorkoutsError()
                            Logger.e(TAG, "getWorkoutDashboardSections failure: ${error.message}", error)
                        }
                    }).addTo(it)
        }
    }

    /**
     * Publishes sections and marks the view as loaded; zero sections, for example when every
     * configured style is unknown, shows the error state instead.
     */
    private fun updateSections()
    {
        viewWasLoaded = true
        if (uiSections.size > 0)
        {
            presentation?.updateSections(uiSections.toList())
            presentation?.showProgressBar(false)
        }
        else
        {
            presentation?.showGetWorkoutsError()
        }
        // Runs after the dashboard is shown so the filtered results open on top of it, and the
        // flag is reset so this happens once.
        if (navigateWithArgs)
        {
            presentation?.showFilteredResults(arguments)
            navigateWithArgs = false
        }
    }

    /**
     * Saves the workout count, rebuilds sections from remote config, then may show the first-use
     * tutorial.
     */
    private fun onWorkoutDashboardDataReceived() {

        updateTopNavBar()
        // Reset before the rebuild; updateDashboardComponentsWithRemoteConfigData ends in
        // updateSections, which sets it back to true.
        viewWasLoaded = false
        updateDashboardComponentsWithRemoteConfigData()
        // getBoolean returns false for a missing key, so a bundle without skipFTUE still allows
        // the tutorial, which is shown only once per PreferencesManager's flag.
        if (canShowFTUE && (arguments == null || arguments?.getBoolean("skipFTUE") == false) && !PreferencesManager.wasWorkoutsFTUEShown())
        {
            val workoutsFTUEUrl = ftueUrlProvider.getWorkoutsFTUEUrl()
            workoutsTabNavigator?.showWorkoutTabFTUE(workoutsFTUEUrl)
        }
    }

    /**
     * Finds the "formats" component and its filter labelled "All"; if either is missing, or the
     * count is null, the fixed text "2,000+" is saved instead.
     */
    private fun updateTopNavBar()
    {

        val formats = workoutComponentsData.firstOrNull { it.ident == "formats" }
        val filter = formats?.elements?.firstOrNull { it is WorkoutBrowseFilter && it.label == ALL_WORKOUTS_FILTER_LABEL }
        val count = (filter as? WorkoutBrowseFilter)?.count?.let { it.printWithCommaSeparator() }
        PreferencesManager.saveTotalWorkouts(count ?: "2,000+")

    }

    /**
     * Walks remote config components in order and appends one section per recognised style, so the
     * screen order follows remote config rather than the endpoint.
     */
    private fun updateDashboardComponentsWithRemoteConfigData()
    {
        workoutOrderedUIComponents.workoutsTabComponents?.forEach { remoteConfigComponent ->
            val style = remoteConfigComponent.style
            // The style for this component is resolved for the current theme, with the
            // "tile_collection" style passed as fallback.
            val defaultComponentStyle = componentStyles.getThemedOrDefault(style, isDarkModeEnabled, componentStyles["tile_collection"])
            // Endpoint data wins; for example a component whose ident is absent from the endpoint
            // response uses the remote config entry, and if both lack it the data is null.
            val uiComponentData = workoutComponentsData.firstOrNull { it.ident == remoteConfigComponent.ident } ?: remoteConfigDataSource.components.firstOrNull { it.ident == remoteConfigComponent.ident }
            // Both "tile_collection" and "tile_buttons_collection" use the styled button tile
            // builder; an unrecognised style yields null and the component is skipped.
            val uiSection = when (style)
            {
                "tile_collection" ->
                {
                    createStyledButtonTileSection(uiComponentData, remoteConfigComponent, defaultComponentStyle, buttonStyler)
                }

                "simple_cta" ->
                {
                    createSimpleCTASection(uiComponentData, remoteConfigComponent, defaultComponentStyle)
                }

                "image_cta" ->
                {
                    createImageCTASection(uiComponentData, remoteConfigComponent, defaultComponentStyle)
                }

                "small_tiles_collection" ->
                {
                    createCardTileSection(uiComponentData, remoteConfigComponent, defaultComponentStyle)
                }

                "single_element_card" ->
                {
                    createSingleElementCardSection(uiComponentData, remoteConfigComponent, defaultComponentStyle)
                }

                "tile_buttons_collection" ->
                {
                    createStyledButtonTileSection(uiComponentData, remoteConfigComponent, defaultComponentStyle, buttonStyler)
                }

                "side_scroll_collection" ->
                {
                    createCardSideScrollSection(uiComponentData, remoteConfigComponent, defaultComponentStyle)
                }

                else -> null
            }
            // Builders return null when they lack usable data, so such components add nothing.
            uiSection?.let {
                uiSections.add(it)
            }
        }
        updateSections()
    }

    /**
     * Performs a full refetch; sections are cleared and rebuilt rather than updated in place.
     */
    fun refreshContents()
    {
        updateListsContents()
    }

    /**
     * Updates favorite state in sections already built without refetching; only button tiles,
     * single favoritable cards and side scroll items are touched.
     */
    fun updateItemsWithFavoriteOptions()
    {
        // A Section is checked first for a ButtonTileSection as its first group, and only when
        // that is absent for a FavoritableCardItem.
        uiSections.forEach { section ->
            when (section)
            {
                is Section -> (section.groups.firstOrNull() as? ButtonTileSection)?.let {
                    for (i in 0 until it.sectionAdapter.groupCount)
                    {
                        (it.sectionAdapter.getItem(i) as? ButtonTileItem)?.let { tileItem ->
                            if (tileItem.buttonTileItemViewModel.isFavoriteAware)
                            {
                                // Only favorite-aware tiles get a new subtitle built from the
                                // current favorited workouts count; view models are replaced by
                                // copies, so the section must be invalidated afterwards.
                                tileItem.buttonTileItemViewModel = tileItem.buttonTileItemViewModel.copy(
                                    subtitle = FavoritesRepository.getFavoritedWorkoutsCount().printWithCommaSeparator() + " workouts"
                                )
                            }
                        }
                    }
                    section.notifyDataSetInvalidated()
                } ?: (section.groups.firstOrNull() as? FavoritableCardItem)?.let { item ->
                    val isFavorite =
                        favoritesViewModel?.isFavorite(item.data.element) == true
                    item.data = item.data.copy(cardInfo = item.data.cardInfo.copy(showFavorite = isFavorite))
                    section.notifyDataSetInvalidated()
                }
                is SideScrollSection -> {
                    // Each side scroll item is recomputed; an item with no element is shown as not
                    // favorite.
                    for (i in 0 until section.sectionAdapter.itemCount)
                    {
                        (section.sectionAdapter.getItem(i) as? SideScrollItem)?.let { sideScrollItem ->
                            val element = sideScrollItem.sideScrollItemViewModel.element
                            val isFavorite = (element != null && favoritesViewModel?.isFavorite(element) == true)
                            sideScrollItem.sideScrollItemViewModel = sideScrollItem.sideScrollItemViewModel.copy(showFavorite = isFavorite)
                            section.sectionAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: cancel old work, remove the shown sections, show progress, empty the list,
     * then fetch again.
     */
    private fun updateListsContents()
    {
        clearSectionssUI()
        presentation?.removeSections()
        presentation?.showProgressBar(true)
        uiSections.clear()
        getWorkoutDashboardSections()
    }

    fun onDestroy()
    {
        clearSectionssUI()
    }

    /**
     * Releases side scroll adapters before dropping them: the click listener is removed, items
     * cleared and the adapter destroyed; other section types are just removed from the list.
     */
    private fun cleanUiSections()
    {
        this.viewWasLoaded = false
        uiSections.forEach { section ->
            if (section is SideScrollSection)
            {
                val adapter = section.sectionAdapter
                adapter.onItemClickListener = null
                adapter.clear()
                adapter.notifyItemRangeChanged(0, section.itemCount)
                adapter.onDestroy()
            }
        }
        uiSections.clear()
    }

    /**
     * Only a Stream as the first element produces a card; any other element, or no data, returns
     * null.
     */
    private fun createSingleElementCardSection(
        data: DashboardUIComponentData?,
        remoteConfigComponent: DashboardUIComponent,
        style: DashboardUIComponentStyle?
    ): Group?
    {
        // Style colors and the favorite setting form a template; the copy below fills in title,
        // subtitle, image and favorite state from the stream.
        val cardInfo = CardViewInfo(
            null,
            style?.textColor,
            null,
            style?.textColor,
            null,
            false,
            style?.showFavorite == true,
            false,
            null,
            style?.backgroundColor
        )
        val element = data?.elements?.firstOrNull()

        (element as? Stream)?.let { model ->
            val equipment = model.firstRequiredEquipmentDescription
            val workoutType = model.workoutType
            var assetText = equipment
            // Without a proficiency label the subtitle is only the equipment; with one it is the
            // localized format filled with workout type, label and equipment.
            if (model.appliedProficiencyLabel != null)
            {
                val text = String.format(
                    presentation?.getApiContext()?.resources?.getString(R.string.filtered_workout_item_sub_label)
                        ?: "", workoutType, model.appliedProficiencyLabel, equipment
                )
                assetText = text
            }
            val cardItem = cardInfo.copy(cardTitle = model.name, cardSubTitle = assetText, cardImage = model.thumbnail, showFavorite = favoritesViewModel?.isFavorite(model) == true)

            // The header is not clickable: show-all is off and its click data has no navigation.
            val headerModel = SectionHeaderViewModel(
                remoteConfigComponent.title, remoteConfigComponent.subtitle,
                false, SectionClickData(null, NavigationData.NoNavigation),
                style?.titleColor, style?.subtitleColor, style?.backgroundColor
            )
            return sectionsUIMapper.createFavoritableElementCardSection(FavoritableCardViewModel(cardItem, element as FavoritableElement, remoteConfigComponent.title, onFavoriteClickListener, headerModel))
        }
        return null
    }

    /**
     * Always returns a section, even with no data; the navigation is then null while title,
     * subtitle and CTA text come from remote config.
     */
    private fun createSimpleCTASection(
        data: DashboardUIComponentData?,
        remoteConfigComponent: DashboardUIComponent,
        style: DashboardUIComponentStyle?
    ): Group
    {
        val cta = CtaCardItemViewModel(
            title = remoteConfigComponent.title, titleColor = style?.titleColor,
            subtitle = remoteConfigComponent.subtitle, subtitleColor = style?.subtitleColor,
            ctaText = remoteConfigComponent.ctaText, ctaTextColor = style?.ctaTextColor,
            ctaBackgroundColor = style?.ctaBackgroundColor,
            cardBackgroundColor = style?.backgroundColor,
            navigation = data?.toCTACardNavigation()
        )

        return sectionsUIMapper.createCTASection(cta)
    }

    /**
     * Uses the first ImageCtaData among the elements and returns null when there is none; the
     * title color is fixed and navigation comes from the remote config component rather than the
     * data.
     */
    private fun createImageCTASection(
        data: DashboardUIComponentData?,
        remoteConfigComponent: DashboardUIComponent,
        style: DashboardUIComponentStyle?
    ): Group?
    {
        data?.elements?.filterIsInstance<ImageCtaData>()?.firstOrNull()?.let { model ->
            val cta = ImageCtaItemViewModel(
                model.title,
                "#000000",
                model.subtitle,
                style?.subtitleColor,
                style?.backgroundColor,
                model.backgroundImage,
                remoteConfigComponent.toImageCTANavigation()
            )

            val headerModel = SectionHeaderViewModel(
                remoteConfigComponent.title, remoteConfigComponent.subtitle,
                false, SectionClickData(null, NavigationData.NoNavigation),
                style?.titleColor, style?.subtitleColor, style?.backgroundColor
            )
            return sectionsUIMapper.createCardSection(CardViewModel(cta, headerModel))
        }
        return null
    }

    /**
     * Maps every element to a tile using the styler and the component's title and ident; missing
     * elements give an empty tile list, while missing data returns null.
     */
    private fun createStyledButtonTileSection(
        data: DashboardUIComponentData?,
        remoteConfigComponent: DashboardUIComponent,
        componentStyle: DashboardUIComponentStyle?,
        dashboardTileButtonsStyler: DashboardTileButtonsStyler
    ): Group?
    {
        data?.let {
            val itemsViewModels = it.elements?.map { element ->
                element.toButtonTileItemViewModel(dashboardTileButtonsStyler, remoteConfigComponent.title, remoteConfigComponent.ident) } ?: listOf()
            val header = SectionHeaderViewModel(remoteConfigComponent.title, remoteConfigComponent.subtitle, false, SectionClickData(null, NavigationData.NoNavigation), componentStyle?.titleColor, componentStyle?.subtitleColor, componentStyle?.backgroundColor)
            // visibleElementCount from the style is passed to the mapper along with the shared
            // item click listener.
            return sectionsUIMapper.createButtonTileSection(ButtonTileSectionViewModel(itemsViewModels, header, componentStyle?.backgroundColor), componentStyle?.visibleElementCount, onItemClickListener)
        }
        return null
    }

    /**
     * The header gets the element count and the component's click data, and items carry the
     * favorite callback; the favorite toggle shows only when the style enables it.
     */
    private fun createCardSideScrollSection(data: DashboardUIComponentData?, remoteConfigComponent: DashboardUIComponent, style: DashboardUIComponentStyle?): Group?
    {
        data?.let {
            val title = remoteConfigComponent.title
            val subtitle = remoteConfigComponent.subtitle
            val header = getSectionHeader(data, title, subtitle, style, it.elements?.size ?: 0)
            val itemsViewModels = it.elements?.map { element -> element.toSideScrollItemViewModel(favoritesViewModel, onFavoriteClickListener, style?.showFavorite == true) } ?: listOf()
            return sectionsUIMapper.createSideScrollSection(SideScrollSectionViewModel(itemsViewModels, header), style?.visibleElementCount, onItemClickListener)
        }
        return null
    }

    /**
     * Like the side scroll builder, but the header count is the number of mapped tiles, which
     * equals the element count.
     */
    private fun createCardTileSection(data: DashboardUIComponentData?, remoteConfigComponent: DashboardUIComponent, style: DashboardUIComponentStyle?): Group?
    {
        data?.let {
            val itemsViewModels = it.elements?.map { element ->
                element.toTileItemViewModel(remoteConfigComponent.title, style?.showFavorite == true)
            } ?: listOf()
            val title = remoteConfigComponent.title
            val subtitle = remoteConfigComponent.subtitle
            val header = getSectionHeader(data, title, subtitle, style, itemsViewModels.size)
            return sectionsUIMapper.createTileSection(TileSectionViewModel(itemsViewModels, header), style?.visibleElementCount, onItemClickListener)
        }
        return null
    }

    /**
     * Builds a header whose click data comes from the component data; show-all is visible only
     * when the style explicitly enables it.
     */
    private fun getSectionHeader(
        dashboardUIComponentData: DashboardUIComponentData,
        title: String?,
        subtitle: String?,
        style: DashboardUIComponentStyle?,
        elementCount: Int
    ): SectionHeaderViewModel
    {
        val data = dashboardUIComponentData.toSectionClickData(title)
        return SectionHeaderViewModel(
            title,
            subtitle,
            style?.showAllIsVisible ?: false,
            data,
            style?.titleColor,
            style?.subtitleColor,
            style?.backgroundColor
        )
    }

    /**
     * Re-selecting the Workouts tab scrolls to the top; other tabs are ignored.
     */
    fun onBottomTabReSelected(dashboardTab: DashboardTab)
    {
        if (dashboardTab == DashboardTab.WORKOUTS)
        {
            presentation?.scrollToTop()
        }
    }

    /**
     * After each click the flag is set to the inverse of what the handler returns, so it stays
     * true only when the handler reports the click as not handled.
     */
    val onItemClickListener = OnItemClickListener { item, _ ->
        this.viewWasLoaded = !clickableItemHandler.handle(item, workoutsTabNavigator, "Workouts Home")
    }

    /**
     * Logs analytics only for Stream and ActivityCollection elements, but every element is still
     * added to or removed from favorites.
     */
    private val onFavoriteClickListener : (Boolean, FavoritableElement) -> Unit =  { wasFavorite, element ->
        if (wasFavorite)
        {
            when (element)
            {
                is Stream -> FavoritesAnalytics.removeActivity("Workouts", element)
                is ActivityCollection -> FavoritesAnalytics.onItemRemoved("Workouts", element.toWorkoutCollectionDomain().toFavoritableCollection())
            }
            favoritesViewModel?.removeFromFavorites(element)
        }
        else
        {
            when (element)
            {
                is Stream -> FavoritesAnalytics.addActivity("Workouts", element)
                is ActivityCollection -> FavoritesAnalytics.onItemAdded("Workouts", element.toWorkoutCollectionDomain().toFavoritableCollection())
            }
            favoritesViewModel?.addToFavorites(element)
        }
    }

    companion object
    {
        private const val TAG = "WorkoutsDashboardPresenter"
        // Bundle keys read in init; FILTERS_OBJ holds a JSON object string, and the demo keys
        // expect "1" to switch a mode on.
        const val FILTERS_OBJ = "filter_obj"
        private const val ALL_WORKOUTS_FILTER_LABEL = "All"
        const val DEMO_GROUP_TAGS = "demo_exercises"
        const val DEMO_TAG_OBJ = "tag"
        const val DEMO_GROUP_TAG_ID = "tag_group_id"
    }

}
