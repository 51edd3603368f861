/*
 * Builds the card list for one workout screen from its navigation arguments, choosing the data
 * source by list type. The constructor reads the bundles, the list type and the title from args.
 * onCreateView then creates the disposable container, stores the navigator, attaches the view and
 * starts loading. getWorkoutCardList turns the chosen source into one Single, runs it off the main
 * thread and hands the items to the presentation, showing progress while it runs. collectionName
 * is shared by the title calls and the section titles, and the demo tag group load can overwrite
 * it.
 */
package com.melrara.android.workout.cardlist

import android.os.Bundle
import com.xwray.groupie.OnItemClickListener
import com.melrara.android.analytics.DemoExercisesAnalytics
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.ClickableItemHandler
import com.melrara.android.collections.item.SideScrollItem
import com.melrara.android.collections.item.SideScrollItemNavigation
import com.melrara.android.collections.item.SideScrollItemViewModel
import com.melrara.android.collections.item.TileItem
import com.melrara.android.collections.mappers.SectionsUIMapper
import com.melrara.android.controller.BasePresenter
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.extensions.printWithCommaSeparator
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.toWorkoutCollectionDomain
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.Logger
import com.melrara.android.workout.filtered.WorkoutsFilterUIMapper
import com.melrara.android.workout.home.CollectionRepository
import com.melrara.android.workout.home.WorkoutsTabNavigator
import com.melrara.android.workout.ui.toTileItemViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A null args leaves every bundle and workoutListType null, so each load takes the error path.
 */
class WorkoutCardListPresenter(
    args: Bundle?,
    private val navProvider: NavProvider,
    private var favoritesViewModel: FavoritesViewModel? = null,
    private val sectionsUIMapper: SectionsUIMapper = SectionsUIMapper(),
    private val workoutsFilterUIMapper: WorkoutsFilterUIMapper =
        WorkoutsFilterUIMapper(sectionsUIMapper),
    private val clickableItemHandler: ClickableItemHandler = ClickableItemHandler(),
) : BasePresenter<WorkoutCardListPresentation>() {

    /**
     * Created in onCreateView and disposed in onDestroyView. Calling getWorkoutCardList,
     * refreshContents or onDestroyView before onCreateView throws, because the property is still
     * uninitialized.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Set only between onCreateView and onDestroyView, so a click outside that window passes null
     * to the click handler.
     */
    private var workoutsTabNavigator: WorkoutsTabNavigator? = null
    /**
     * Default title, replaced in init and again after a successful demo tag group load.
     */
    private var collectionName = "Workouts"

    private var streamBundle: StreamBundle? = null
    private var workoutCollectionBundle: WorkoutCollectionBundle? = null
    private var demoTagsBundle: DemoTagsBundle? = null
    private var workoutListType: WorkoutListType? = null
    /**
     * Stays null only when args is null; otherwise a missing key yields -1.
     */
    private var collectionId: Long? = null

    /**
     * Every click goes to the shared handler with the current navigator and a fixed source label;
     * the view argument is ignored.
     */
    val onItemClickListener = OnItemClickListener { item, view ->
        clickableItemHandler.handle(item, workoutsTabNavigator, "All Featured Collections")
    }

    /**
     * isFavorite is the element's state before the click, so true means remove. Analytics are
     * logged first for Stream and ActivityCollection only; any other element type is toggled
     * without analytics. With no view model only the analytics call happens.
     */
    private val onFavoriteClickListener: (Boolean, FavoritableElement) -> Unit =
        { isFavorite, element ->
            if (isFavorite) {
                when (element) {
                    is Stream -> FavoritesAnalytics.removeActivity(
                        screeName = "Show All Collections",
                        stream = element
                    )
                    is ActivityCollection -> FavoritesAnalytics.onItemRemoved(
                        workoutList = "Show All Collections",
                        favoritableElement = element.toWorkoutCollectionDomain().toFavoritableCollection()
                    )
                }
                favoritesViewModel?.removeFromFavorites(element)
            } else {
                when (element) {
                    is Stream -> FavoritesAnalytics.addActivity(
                        screeName = "Show All Collections",
                        stream = element
                    )
                    is ActivityCollection -> FavoritesAnalytics.onItemAdded(
                        workoutList = "Show All Collections",
                        favoritableElement = element.toWorkoutCollectionDomain().toFavoritableCollection()
                    )
                }
                favoritesViewModel?.addToFavorites(element)
            }
        }

    init {
        args?.let {
            streamBundle = it.getSerializable("stream_list") as? StreamBundle
            workoutCollectionBundle =
                it.getSerializable("workout_collection_list") as? WorkoutCollectionBundle
            demoTagsBundle =
                it.getSerializable("stream_tag_list") as? DemoTagsBundle
            workoutListType = it.getSerializable("list_type") as? WorkoutListType
            collectionId = it.getLong("collection_id", -1L)

            // Takes the first non-null value in this order. Example: args holding only list_type =
            // FEATURED_COLLECTIONS give that type's listName. If every value is null, including
            // workoutListType, the !! throws during construction.
            collectionName = it.getString("list_name")
                ?: streamBundle?.collectionName ?: workoutCollectionBundle?.collectionName
                        ?: demoTagsBundle?.tagGroupName ?: workoutListType!!.listName
        }
    }

    /**
     * The container and navigator must exist before the load starts, because the subscription is
     * added to the container and clicks read the navigator.
     */
    fun onCreateView(
        workoutCardListFragment: WorkoutCardListFragment,
        workoutsTabNavigator: WorkoutsTabNavigator
    ) {
        compositeDisposable = CompositeDisposable()
        this.workoutsTabNavigator = workoutsTabNavigator
        super.onCreateView(workoutCardListFragment)
        getWorkoutCardList()
    }

    /**
     * For demo tag groups this title is replaced once the load succeeds.
     */
    fun onViewCreated() {
        presentation.setTitle(collectionName)
    }

    /**
     * Disposing cancels loads still running, so their callbacks never reach the detached view.
     */
    override fun onDestroyView() {
        workoutsTabNavigator = null
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * Each call adds a new subscription to the same container without cancelling earlier ones.
     */
    fun refreshContents() {
        getWorkoutCardList()
    }

    /**
     * A null list type becomes an error Single, which shows the error state and logs the failure.
     */
    fun getWorkoutCardList() {
        val getCollectionsObservable =
            when (workoutListType) {
                null -> Single.error(Exception("workoutListType should not be null"))
                WorkoutListType.DEMO_TAG_GROUPS -> getDemoTagGroups()
                WorkoutListType.FEATURED_COLLECTIONS -> loadFeaturedCollectionCardList()
                WorkoutListType.CONTENT_PROVIDER -> getContentProviderCardList()
                WorkoutListType.DEMO_TAGS -> showDemoTags()
                WorkoutListType.WORKOUT_LIST -> showWorkoutCollection()
                WorkoutListType.WORKOUT_COLLECTION_LIST -> showWorkoutCollectionList()
            }

        // Repository work upstream runs on the computation scheduler and results arrive on the
        // main thread. doFinally hides the progress bar after success, after error or on disposal.
        getCollectionsObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                presentation?.showProgressBar()
            }
            .doFinally {
                presentation?.showProgressBar(false)
            }
            .subscribe(
                { result ->
                    presentation?.showWorkoutCards(result) ?: showErrorFetchingData()
                }, {
                    showErrorFetchingData()
                    Logger.e(TAG, "getWorkoutCardList failure: ${it.message}", it)
                }
            )
            .addTo(compositeDisposable)
    }

    private fun showErrorFetchingData() {
        presentation?.showGetWorkoutCardListError()
    }

    /**
     * A missing bundle or null streams give an empty list, which still counts as success.
     * Single.just means the list is built at once on the calling thread, not on the computation
     * scheduler.
     */
    private fun showWorkoutCollection(): Single<List<SideScrollItem>> {
        return streamBundle?.streams?.map {
            SideScrollItem(
                toSideScrollItemViewModel(it, streamBundle?.collectionName)
            )
        }.orEmpty().let { Single.just(it) }
    }

    /**
     * Favorite state is read once when the tiles are built; "== true" treats a missing view model
     * as not favorite.
     */
    private fun showWorkoutCollectionList(): Single<List<TileItem>> {
        return workoutCollectionBundle?.activityCollections?.map {
            TileItem(
                it.toTileItemViewModel(
                    favoritesViewModel?.isFavorite(it) == true,
                    favoriteClickListener = onFavoriteClickListener,
                    showFavorite = true
                )
            )
        }.orEmpty()
            .let { Single.just(it) }
    }

    /**
     * The analytics event fires on every load, refreshes included, before the tiles are built.
     */
    private fun showDemoTags(): Single<List<TileItem>> {
        DemoExercisesAnalytics.onDemoTagsScreenLoaded()
        return demoTagsBundle?.demoExerciseTags?.map {
            TileItem(
                it.toTileItemViewModel(
                    favoritesViewModel?.isFavorite(it) == true,
                    favoriteClickListener = onFavoriteClickListener,
                    showFavorite = true
                )
            )
        }.orEmpty().let { Single.just(it) }
    }

    /**
     * Each tile carries the current collectionName as its section title and has no favorite
     * control.
     */
    private fun getContentProviderCardList(): Single<List<TileItem>> {
        return CollectionRepository.getContentProviders().map {
            it.map {
                TileItem(it.toTileItemViewModel(sectionTitle = collectionName))
            }
        }
    }

    /**
     * This map runs on the computation thread and rewrites collectionName there before the tiles
     * read it.
     */
    private fun getDemoTagGroups(): Single<List<TileItem>> {
        return CollectionRepository.getDemoTagGroups().map { exerciseDemosTagGroups ->
            DemoExercisesAnalytics.onDemoGroupsScreenLoaded(exerciseDemosTagGroups.count)
            // A null count is stored as 0, and the title below also uses 0.
            PreferencesManager.saveTotalDemos((exerciseDemosTagGroups.count ?: 0).printWithCommaSeparator())
            // Example: count 1234 gives "1234 Exercise Demos", and a null count gives "0 Exercise
            // Demos".
            collectionName = "${(exerciseDemosTagGroups.count ?: 0).toString()} Exercise Demos"
            exerciseDemosTagGroups.demoExerciseTagGroups?.map { exerciseDemosTagGroup ->
                TileItem(
                    exerciseDemosTagGroup.toTileItemViewModel(
                        sectionTitle = collectionName
                    )
                )
            }.orEmpty()
        }.observeOn(AndroidSchedulers.mainThread())
            // The title is a view call, so it is set on the main thread.
            .doOnSuccess { presentation?.setTitle(collectionName) }
    }

    /**
     * Same tile and favorite handling as the collection list, but the collections come from the
     * repository.
     */
    private fun loadFeaturedCollectionCardList(): Single<List<TileItem>> {
        return CollectionRepository.getFeaturedCollections()
            .map {
                it.map { collection ->
                    TileItem(
                        collection.toTileItemViewModel(
                            favoritesViewModel?.isFavorite(collection) == true,
                            favoriteClickListener = onFavoriteClickListener,
                            showFavorite = true
                        )
                    )
                }
            }
    }

    /**
     * The navigation carries the stream together with the name of its collection, and the favorite
     * flag is a snapshot taken at build time.
     */
    private fun toSideScrollItemViewModel(
        stream: Stream,
        collectionToWhichItBelongs: String?
    ) = SideScrollItemViewModel(
        name = stream.name,
        poster = stream.poster,
        subtitle = stream.durationAndProficiencyLabel,
        navigation = SideScrollItemNavigation.ToWorkoutDetails(
            stream,
            collectionToWhichItBelongs
        ),
        element = stream,
        showFavorite = true,
        isFavorite = favoritesViewModel?.isFavorite(stream) == true,
        favoriteClickListener = onFavoriteClickListener
    )

    companion object {

        // Used as the log tag for load failures.
        private const val TAG = "FilteredWoutsPresenter"

        private const val FILTERED_PER_PAGE = 20
    }
}
