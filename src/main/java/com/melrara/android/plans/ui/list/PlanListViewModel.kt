/*
 * Drives a list screen of plans narrowed by a search term, a tag or a collection. On construction
 * it reads those filters from the argument Bundle, posts a loading state with placeholder cards,
 * then fetches the first page in viewModelScope and turns each plan into a favoritable card group.
 * The screen observes uiState for loading, loaded, empty and error states, and uiAction for
 * navigation produced by item clicks. Favorite taps go through the optional FavoritesViewModel,
 * and updateItemsWithFavoriteOptions re-emits the cached cards with fresh favorite flags.
 */
package com.melrara.android.plans.ui.list

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.ClickableItemHandler
import com.melrara.android.collections.item.FavoritableCardViewModel
import com.melrara.android.collections.item.FilteredPlanItemPlaceholder
import com.melrara.android.collections.item.singleelementcard.FavoritableCardItem
import com.melrara.android.collections.mappers.SectionsUIMapper
import com.melrara.android.plans.domain.FilteredPlan
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.dashboard.PlanCollectionData
import com.melrara.android.plans.ui.dashboard.SearchData
import com.melrara.android.plans.ui.dashboard.TagFilterData
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import kotlinx.coroutines.launch
import com.melrara.android.plans.ui.dashboard.PlansDashBoardViewModel

/**
 * A ViewModel for the Plan list UI.
 */
class PlanListViewModel(
    private val plansRepository: PlansRepository,
    private val clickableItemHandler: ClickableItemHandler,
    val sectionsUIMapper: SectionsUIMapper,
    private var favoritesViewModel: FavoritesViewModel? = null,
    val arguments: Bundle?
) : ViewModel() {

    /**
     * Null means no collection filter; it is passed as-is to getFilteredPlans and also picks which
     * empty state showResults emits.
     */
    private var planCollectionId: Long? = null
    /**
     * Assigned first thing in setupFiltersFromArgs, which init runs before updateListsContents
     * reads it.
     */
    private lateinit var screenTitle: String
    /**
     * Stays empty when the Bundle has no SearchData; sent unchanged to the repository, as is
     * tagFilterId.
     */
    private var term: String = ""
    private var tagFilterId: String = ""
    /**
     * Cards from the last load that returned at least one plan; an empty or failed load does not
     * clear them.
     */
    private var planItems: List<Group> = ArrayList()

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction>
        get() = _uiAction

    private val _uiState = MutableLiveData<UIState>()
    val uiState: LiveData<UIState>
        get() = _uiState

    /**
     * isFavorite is the card's current state, so true means this tap removes the element.
     * Analytics fire only for Plan elements, while the favorites call runs for any element and
     * does nothing if favoritesViewModel is null.
     */
    private val onFavoriteClickListener: (isFavorite: Boolean, element: FavoritableElement) -> Unit = { isFavorite: Boolean, element: FavoritableElement ->
        if (isFavorite) {
            if (element is Plan) {
                FavoritesAnalytics.removePlan("Filtered Plans List", element)
            }
            favoritesViewModel?.removeFromFavorites(element)
        } else {
            if (element is Plan) {
                FavoritesAnalytics.addPlan("Filtered Plans List", element)
            }
            favoritesViewModel?.addToFavorites(element)
        }
    }

    /**
     * The handler resolves the clicked item with the "Plans Home" source, and toUIAction turns any
     * dashboard-only destination into DoNotNavigate.
     */
    val onItemClickListener = OnItemClickListener { clickedItem, _ ->
        val action = clickableItemHandler.getNavigationAction(clickedItem, "Plans Home").toUIAction()
        _uiAction.value = action
    }

    /**
     * Order matters: the filters and screenTitle must be set before the first load reads them.
     */
    init {
        setupFiltersFromArgs()
        updateListsContents()
    }

    /**
     * Each matching argument overwrites screenTitle, so with search, tag and collection data all
     * present the collection title wins, while term, tagFilterId and planCollectionId are all
     * kept.
     */
    private fun setupFiltersFromArgs() {
        screenTitle = "Plans"

        val searchData = arguments?.getSerializable("PlanListFragment.SearchDataKey")
        if (searchData is SearchData) {
            screenTitle = searchData.term
            term = searchData.term
        }

        val tagFilterData = arguments?.getSerializable("PlanListFragment.TagFilterData")
        if(tagFilterData is TagFilterData) {
            screenTitle = tagFilterData.listTitle
            tagFilterId = tagFilterData.planTagId
            PlansAnalytics.onFilteredScreenLoaded(tagFilterData.filterCount)
        }
        val planCollectionData = arguments?.getSerializable("PlanListFragment.CollectionData")
        if (planCollectionData is PlanCollectionData) {
            screenTitle = planCollectionData.collectionTitle
            planCollectionId = planCollectionData.collectionId
            PlansAnalytics.onPlanCollectionScreenLoaded(planCollectionData.collection)
        }
    }

    fun refreshContents() {
        updateListsContents()
    }

    private fun updateListsContents() {
        // Posted synchronously before the coroutine starts, so the placeholders show until a
        // result or error replaces them.
        _uiState.value = UIState.LoadingData(generatePlaceHolders())
        loadFilteredResults(screenTitle)
    }

    private fun loadFilteredResults(header: String = "Plans") {
        viewModelScope.launch {
            // Always asks for page 1 with at most PLANS_PER_PAGE plans, combining every filter
            // read from the arguments.
            plansRepository.getFilteredPlans(1, PLANS_PER_PAGE, planCollectionId, tagFilterId, term).run {
                onSuccess {
                    showResults(it, header)
                }
                onFailure { throwable ->
                    Logger.e(TAG, "getFilteredPlans (first page) failure: ${throwable.message}", throwable)
                    showErrorScreen()
                }
            }
        }
    }

    fun loadResultsPage(page: Int) {
    }

    private fun showErrorScreen() {
        _uiState.value = UIState.ErrorLoadingData
    }

    private fun showResults(plans: List<FilteredPlan>?, header: String) {
        // A null list and an empty list both lead to an empty state and leave planItems untouched.
        if (!plans.isNullOrEmpty()) {
            planItems = generatePlanItems(plans)
            _uiState.value = UIState.DataLoaded(header, "", planItems)
        } else {
            // With planCollectionId equal to COMPLETED_PLANS_COLLECTION_ID the screen gets
            // NoCompletedPlansFound; with null or any other id it gets NoResultsFound.
            if (planCollectionId == null || planCollectionId != COMPLETED_PLANS_COLLECTION_ID) {
                _uiState.value = UIState.NoResultsFound(header)
            } else {
                _uiState.value = UIState.NoCompletedPlansFound(header)
            }
        }
    }

    /**
     * Builds one section per plan. The favorite flag is read once, here, and is false for every
     * card when favoritesViewModel is null.
     */
    private fun generatePlanItems(plans : List<FilteredPlan>): List<Group> {
        val items: MutableList<Group> = ArrayList()
        plans.forEach { plan ->
            items.add(sectionsUIMapper.createFavoritableElementCardSection(
                FavoritableCardViewModel(
                    cardInfo = plan.toCardViewInfo(favoritesViewModel?.isFavorite(plan) == true),
                    element = plan,
                    favoriteClickListener = onFavoriteClickListener
                )
            ))
        }
        return items
    }

    private fun generatePlaceHolders(): List<FilteredPlanItemPlaceholder> {
        val placeHolderList: MutableList<FilteredPlanItemPlaceholder> = arrayListOf()
        // Now add 8 place holder cards
        repeat(8) {
            placeHolderList.add(FilteredPlanItemPlaceholder())
        }
        return placeHolderList
    }

    /**
     * Does nothing before a non-empty load. Every cached group must be a FavoritableCardItem, or
     * the cast throws ClassCastException. The existing item objects get new data in place and are
     * re-emitted under screenTitle.
     */
    fun updateItemsWithFavoriteOptions() {
        if (planItems.isNotEmpty()) {
            val items = planItems.map { groupItem ->
                val favoritableCardItem = groupItem as FavoritableCardItem
                val favoritableElement = favoritableCardItem.data.element
                val isFav = favoritesViewModel?.isFavorite(favoritableElement) == true
                favoritableCardItem.data = favoritableCardItem.data.copy(
                    cardInfo = favoritableCardItem.data.cardInfo.copy(isFavorite = isFav)
                )
                groupItem
            }.toMutableList()

            _uiState.value = UIState.DataLoaded(screenTitle, "", items)
        }
    }

    sealed class UIState {
        class DataLoaded(val title: String, val subtitle: String, val uiSections: List<Group>) : UIState()
        data class LoadingData(val placeHolders: List<Item<*>>) : UIState()
        data class NoResultsFound(val screenTitle: String) : UIState()
        data class NoCompletedPlansFound(val screenTitle: String) : UIState()
        object ErrorLoadingData : UIState()
    }

    sealed class UIAction {
        class ToPlanDetails(val plan: Plan) : UIAction()
        class ToUserPlanDetails(val userPlan: UserPlan) : UIAction()
        object DoNotNavigate : UIAction()
    }

    /**
     * Each create builds a new repository over ApiManager.plansService and returns a
     * PlanListViewModel whatever modelClass is asked for.
     */
    class Factory(
            private val args: Bundle?,
            private var favoritesViewModel: FavoritesViewModel? = null
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PlanListViewModel(PlansRepository(ApiManager.plansService), ClickableItemHandler(), SectionsUIMapper(), favoritesViewModel, args) as T
        }
    }

    companion object {
        /**
         * Tag used in this class's Logger calls.
         */
        private const val TAG = "PlansDashBoardViewModel"
        private const val PLANS_PER_PAGE = 50
        /**
         * A collection with this id shows NoCompletedPlansFound instead of NoResultsFound when it
         * returns no plans.
         */
        private const val COMPLETED_PLANS_COLLECTION_ID = 6565L
    }
}

/**
 * The when is an expression, so it must cover every PlansDashBoardViewModel.UIAction case, and a
 * new case there fails to compile until it is mapped here. Only plan and user-plan details carry
 * over, and every other destination becomes DoNotNavigate.
 */
internal fun PlansDashBoardViewModel.UIAction.toUIAction(): PlanListViewModel.UIAction =
    when (this) {
        is PlansDashBoardViewModel.UIAction.ToPlanDetails ->
            PlanListViewModel.UIAction.ToPlanDetails(this.plan)
        is PlansDashBoardViewModel.UIAction.ToUserPlanDetails ->
            PlanListViewModel.UIAction.ToUserPlanDetails(this.userPlan)
        is PlansDashBoardViewModel.UIAction.ToFavoritePlans,
        is PlansDashBoardViewModel.UIAction.ToFilteredPlans,
        is PlansDashBoardViewModel.UIAction.ToRecentlyCompletedPlans,
        is PlansDashBoardViewModel.UIAction.ToPlanList,
        PlansDashBoardViewModel.UIAction.DoNotNavigate ->
            PlanListViewModel.UIAction.DoNotNavigate
    }
