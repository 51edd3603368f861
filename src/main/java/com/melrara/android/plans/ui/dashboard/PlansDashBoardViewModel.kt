/*
 * Builds the plans dashboard screen as a list of Groupie groups, publishes its progress as
 * LiveData state, and emits one-shot navigation actions. Creation first starts a load, then reads
 * the launch Bundle and may emit a navigation action right away. The load fetches server component
 * data in a coroutine. The remote-config component order is then walked, each component is matched
 * to server data by ident, and a section builder is picked from the component's style string. The
 * results are appended to the shared uiSections list, and DataLoaded or ErrorLoadingData is
 * emitted. Refreshes cancel the running fetch and tear down the old sections first. Favorite
 * toggles are reflected by rewriting item view models in place.
 */
package com.melrara.android.plans.ui.dashboard

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.ClickableItemHandler
import com.melrara.android.collections.item.ButtonTileItem
import com.melrara.android.collections.item.ButtonTileItemViewModel
import com.melrara.android.collections.item.ButtonTileSection
import com.melrara.android.collections.item.ButtonTileSectionViewModel
import com.melrara.android.collections.item.FavoritableCardViewModel
import com.melrara.android.collections.item.NavigationData
import com.melrara.android.collections.item.SectionClickData
import com.melrara.android.collections.item.SectionHeaderViewModel
import com.melrara.android.collections.item.SideScrollItem
import com.melrara.android.collections.item.SideScrollItemViewModel
import com.melrara.android.collections.item.SideScrollSection
import com.melrara.android.collections.item.SideScrollSectionViewModel
import com.melrara.android.collections.item.TileSectionViewModel
import com.melrara.android.collections.item.singleelementcard.FavoritableCardItem
import com.melrara.android.collections.mappers.SectionsUIMapper
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.dashboard.data.DashboardTileButtonsStyle
import com.melrara.android.dashboard.data.DashboardUIComponent
import com.melrara.android.dashboard.data.DashboardUIComponentData
import com.melrara.android.dashboard.data.DashboardUIComponentStyle
import com.melrara.android.dashboard.data.getThemedOrDefault
import com.melrara.android.dashboard.domain.DashboardTileButtonsStyler
import com.melrara.android.extensions.printWithCommaSeparator
import com.melrara.android.plans.data.PlansOrderedComponents
import com.melrara.android.plans.data.UserPlanRemote
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.domain.toUserPlanDomain
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Ordering, styles and button styles come in as constructor values, so they stay fixed for the
 * life of the ViewModel. Only the server component data is fetched again on each refresh.
 */
class PlansDashBoardViewModel(
  private val plansRepository: PlansRepository,
  val plansOrderedComponents: PlansOrderedComponents,
  val componentStyles: Map<String, DashboardUIComponentStyle>,
  val styledButtonStyles: Map<String, DashboardTileButtonsStyle>,
 private val sectionsUIMapper: SectionsUIMapper,
  private val clickableItemHandler: ClickableItemHandler,
  private var favoritesViewModel: FavoritesViewModel? = null,
  val arguments: Bundle?,
  private val isDarkModeEnabled: Boolean

) : ViewModel() {

  /**
   * Screen state sent to the view. DataLoaded carries the groups to render, and ErrorLoadingData
   * covers both a failed fetch and a fetch that produced no renderable sections.
   */
  sealed class UIState {
    object LoadingData : UIState()
    class DataLoaded(val uiSections: List<Group>) : UIState()
    object ErrorLoadingData : UIState()
  }

  /**
   * Navigation requests sent through a SingleEventLiveData. The view reacts to them as events, not
   * as lasting state.
   */
  sealed class UIAction {
    class ToPlanList(val searchData: SearchData) : UIAction()
    class ToFilteredPlans(val tagFilterData: TagFilterData) : UIAction()
    class ToPlanDetails(val plan: Plan) : UIAction()
    class ToUserPlanDetails(val userPlan: UserPlan) : UIAction()
    data class ToFavoritePlans(val collection: ActivityCollection?) : UIAction()
    data class ToRecentlyCompletedPlans(val collectionData: PlanCollectionData) : UIAction()
    object DoNotNavigate : UIAction()
  }

  companion object {
    private const val TAG = "PlansDashBoardViewModel"
  }

  /**
   * Groups shown on screen, in remote-config order. This same list object is handed to DataLoaded,
   * so later clears and additions show through any DataLoaded already emitted.
   */
  private val uiSections: MutableList<Group> = mutableListOf()

  /**
   * Latest non-empty component list from the server. It is replaced only when a fetch succeeds
   * with at least one component.
   */
  private var plansDashboardComponents: List<DashboardUIComponentData> = mutableListOf()
  /**
   * Assigned in getDashboardSections before the fetch coroutine starts, so the section builders
   * run inside that coroutine always find it set.
   */
  private lateinit var buttonStyler: DashboardTileButtonsStyler

  private val _uiAction = SingleEventLiveData<UIAction>()
  val uiAction: LiveData<UIAction>
    get() = _uiAction

  private val _uiState = MutableLiveData<UIState>()
  val uiState: LiveData<UIState>
    get() = _uiState

  /**
   * Kept so the next refresh can cancel a fetch still in flight before clearing sections.
   */
  private var fetchJob: Job? = null
  /**
   * Set by onDestroyView and not reset in this class. Once set, every later onViewCreated triggers
   * a refresh.
   */
  private var viewWasDestroyed = false

  /**
   * Shared by every built section. The item is mapped to an action under the "Plans Home" source
   * label, and the result, even null, is posted as the next action.
   */
  val onItemClickListener = OnItemClickListener { item, _ ->
    val navigationAction: UIAction? =
      clickableItemHandler.getNavigationAction(item, "Plans Home")
    _uiAction.value = navigationAction
  }

  /**
   * Loading starts before arguments are parsed, so a deep-link navigation action can be emitted
   * while the dashboard is still loading.
   */
  init {
    updateListsContents()
    parseArgsAndNavigateIfNecessary()
  }

  /**
   * Deep-link arguments are checked in fixed priority: nav_to "MY_PLAN", then nav_to "favorites",
   * then a numeric collection_id, then a numeric filter_id, then a non-empty term. Only the first
   * match acts. For example, collection_id "12" with filter_id "5" emits ToRecentlyCompletedPlans
   * for 12 and ignores the filter. A collection_id of "abc" fails toLongOrNull and falls through
   * to filter_id.
   */
  private fun parseArgsAndNavigateIfNecessary() {
    arguments?.let {
      val navigateTo = it.getString("nav_to", "")
      val collectionId = it.getString("collection_id", "")?.toLongOrNull()
      val filterId = it.getString("filter_id", "")?.toLongOrNull()
      val searchTerm = it.getString("term", "")
      if (navigateTo == "MY_PLAN") {
        fetchDataAndNavigateToMyPlanIfPossible()
      } else if (navigateTo == "favorites") {
        _uiAction.value = UIAction.ToFavoritePlans(null)
      } else if (collectionId != null) {
        val collectionName = it.getString("collection_name", "")
        val collection = ActivityCollection(collectionId, collectionName)
        val collectionData = PlanCollectionData(collectionId, collectionName, collection)
        _uiAction.value = UIAction.ToRecentlyCompletedPlans(collectionData)
      } else if (filterId != null) {
        val filterName = it.getString("filter_name", "")
        val tagFilterData = TagFilterData(filterName, filterId.toString(), null)
        _uiAction.value = UIAction.ToFilteredPlans(tagFilterData)
      } else if (!searchTerm.isNullOrEmpty()) {
        _uiAction.value = UIAction.ToPlanList(SearchData(searchTerm))
      }
    }
  }

  /**
   * Navigates only when the repository call succeeds. On failure no action and no state change is
   * emitted.
   */
  private fun fetchDataAndNavigateToMyPlanIfPossible() {
    viewModelScope.launch {
      plansRepository.getMyPlan().also {
        if (it.isSuccess) {
          val userPlan = it.getOrThrow()
          _uiAction.value = UIAction.ToUserPlanDetails(userPlan)
        }
      }
    }
  }

  fun refreshContents() {
    updateListsContents()
  }

  /**
   * Cancels any running fetch and detaches the old sections before showing LoadingData, so a late
   * result from the previous fetch cannot be applied.
   */
  private fun updateListsContents() {
    clearSectionssUI()
    _uiState.value = UIState.LoadingData
    uiSections.clear()
    getDashboardSections()
  }

  /**
   * Rebuilds the button styler on every load using the fixed dark-mode flag, then fetches server
   * components. Success and failure are told apart through the returned Result.
   */
  private fun getDashboardSections() {
    Logger.d(TAG, "styledButtonStyles: $styledButtonStyles")
    buttonStyler = DashboardTileButtonsStyler(styledButtonStyles, isDarkModeEnabled)
    Logger.d(TAG, "plansOrderedComponents: $plansOrderedComponents")
    Logger.d(TAG, "componentStyles: $componentStyles")
    _uiState.value = UIState.LoadingData
    clearSectionssUI()
    // The job is stored so that clearSectionssUI, on the next refresh, can cancel this coroutine.
    fetchJob =
      viewModelScope.launch {
        plansRepository.getDashboardUIComponentData().also { result ->
          if (result.isSuccess) {
            val dashboardScreenData = result.getOrThrow()
            Logger.d(TAG, "dashboardScreenData: $dashboardScreenData")
            // A successful fetch with zero components is treated as an error. The previous
            // plansDashboardComponents are then kept untouched.
            if (dashboardScreenData.components.isEmpty()) {
              _uiState.value = UIState.ErrorLoadingData
            } else {
              this@PlansDashBoardViewModel.plansDashboardComponents = dashboardScreenData.components
              onDashboardScreenDataReceived()
            }
          }
          // Only runs for a failed Result, so it never overrides the success branch above.
          result.exceptionOrNull()?.let { error ->
            Logger.e(TAG, "getPlansDashboardSections failure: ${error.message}", error)
            _uiState.value = UIState.ErrorLoadingData
          }
        }
      }
  }

  private fun onDashboardScreenDataReceived() {
    updateDashboardComponentsWithRemoteConfigData()
  }

  /**
   * Section order comes from the remote-config list, not from the server response. Server data
   * only fills each configured slot. A missing config list produces no sections, and
   * updateSections then reports ErrorLoadingData.
   */
  private fun updateDashboardComponentsWithRemoteConfigData() {
    val dashboardUIComponents = this.plansOrderedComponents.plansDashboardUIComponents
    dashboardUIComponents?.forEach { remoteConfigComponent ->
      val componentStyle = remoteConfigComponent.style
      // A style not found for the component falls back to the "tile_collection" style entry,
      // taking dark mode into account through getThemedOrDefault.
      val style =
        componentStyles.getThemedOrDefault(
          componentStyle,
          isDarkModeEnabled,
          componentStyles["tile_collection"]
        )
      // Server data is matched by ident, and the first match wins. With no match the builders
      // receive null and return null, so that slot is skipped.
      val dashboardScreenComponentData =
        plansDashboardComponents.firstOrNull { it.ident == remoteConfigComponent.ident }

      // Known style strings each map to one builder. Any other style yields null and adds nothing.
      val sections: List<Group>? =
        when (componentStyle) {
          "tile_buttons_collection" -> {
            val payload =
              createStyledButtonTileSection(
                dashboardScreenComponentData,
                remoteConfigComponent,
                style,
                buttonStyler
              )
            payload?.let { listOf(it) }
          }
          "side_scroll_full_width_collection" -> {
            val payload =
              createFullWidthCardSideScrollSection(
                dashboardScreenComponentData,
                remoteConfigComponent,
                style
              )
            payload?.let { listOf(it) }
          }
          "mixed_single_card_tile_collection" -> {
            val sectionGroups: MutableList<Group> = mutableListOf()
            val element =
              dashboardScreenComponentData?.copy(
                elements =
                  dashboardScreenComponentData.elements
                    ?.filterIsInstance<UserPlanRemote>()
                    ?.firstOrNull()
                    ?.let { userPlan -> listOf(userPlan) }
              )
            val singleElementCardSection =
              createSingleElementCardSection(element, remoteConfigComponent, style)
            // When the card is built it carries the header, so the tile section gets a copy with
            // title and subtitle cleared. Without a card, the tiles keep the original header.
            var tileComponent = remoteConfigComponent
            singleElementCardSection?.let {
              sectionGroups.add(it)

              // Avoiding duplicate titles in two sections
              tileComponent = remoteConfigComponent.copy(title = null, subtitle = null)
            }
            val filteredComponentData =
              dashboardScreenComponentData?.copy(
                elements =
                  dashboardScreenComponentData.elements?.filterIsInstance<ActivityCollection>()
              )
            val buttonTileSection =
              createStyledButtonTileSection(
                filteredComponentData,
                tileComponent,
                style,
                buttonStyler
              )
            buttonTileSection?.let { sectionGroups.add(it) }
            sectionGroups
          }
          "tile_collection" -> {
            val section =
              createStyledButtonTileSection(
                dashboardScreenComponentData,
                remoteConfigComponent,
                style,
                buttonStyler
              )
            section?.let { listOf(it) }
          }
          else -> {
            null
          }
        }
      // Builders returning null add nothing, so a component can silently vanish from the screen.
      sections?.let { uiSections.addAll(it) }
    }
    updateSections()
  }

  /**
   * DataLoaded is emitted only when at least one section was built. Otherwise the screen shows the
   * error state.
   */
  private fun updateSections() {
    if (uiSections.size > 0) {
      _uiState.value = UIState.DataLoaded(uiSections)
    } else {
      _uiState.value = UIState.ErrorLoadingData
    }
  }

  /**
   * The order matters: the fetch is cancelled before the sections are cleaned, so no coroutine can
   * append to the list while it is being torn down.
   */
  private fun clearSectionssUI() {
    fetchJob?.cancel("Refresh performed")
    cleanUiSections()
  }

  /**
   * Only SideScrollSection groups own an adapter that needs explicit teardown. Its click listener
   * is removed, items are cleared and the adapter is destroyed before the list itself is emptied.
   */
  private fun cleanUiSections() {
    uiSections.forEach {
      if (it is SideScrollSection) {
        val adapter = it.sectionAdapter
        adapter.onItemClickListener = null
        adapter.clear()
        adapter.notifyItemRangeChanged(0, it.itemCount)
        adapter.onDestroy()
      }
    }
    uiSections.clear()
  }

  /**
   * Refreshes favorite state in the sections already built, without fetching again. For a plain
   * Section only its first child group is inspected, and side-scroll sections update item by item
   * with a change notification per index.
   */
  fun updateItemsWithFavoriteOptions() {
    for (section in uiSections) {
      if (section is Section) {
        val groups = section.groups
        if (groups.isNotEmpty()) {
          when (val subSection = groups[0]) {
            is ButtonTileSection -> {
              val sectionAdapter = subSection.sectionAdapter
              for (i in 0 until sectionAdapter.groupCount) {
                val item = subSection.sectionAdapter.getItem(i)
                // Only tiles flagged as favorite-aware get a new subtitle: the favorited-plans
                // count formatted by printWithCommaSeparator, followed by " plans".
                if (item is ButtonTileItem && item.buttonTileItemViewModel.isFavoriteAware) {
                  val buttonTileViewModel = item.buttonTileItemViewModel
                  item.buttonTileItemViewModel =
                    buttonTileViewModel.copy(
                      subtitle = FavoritesRepository.getFavoritedPlansCount().printWithCommaSeparator() + " plans"
                    )
                }
              }
              section.notifyDataSetInvalidated()
            }
            is FavoritableCardItem -> {
              val favoritableCardItemViewModel = subSection.data
              // A missing favoritesViewModel counts as not favorite, so the card is redrawn
              // unfavorited.
              val isFavorite =
                favoritesViewModel?.isFavorite(favoritableCardItemViewModel.element) ?: false
              subSection.data =
                subSection.data.copy(
                  cardInfo = subSection.data.cardInfo.copy(isFavorite = isFavorite)
                )
              section.notifyDataSetInvalidated()
            }
          }
        }
      } else if (section is SideScrollSection) {
        for (j in 0 until section.sectionAdapter.itemCount) {
          val item = section.sectionAdapter.getItem(j)
          if (item is SideScrollItem) {
            // Items without an element, or with no favoritesViewModel, fall back to false.
            val isItemFavorite =
              item.sideScrollItemViewModel.element?.let { favoritesViewModel?.isFavorite(it) }
                ?: false
            item.sideScrollItemViewModel =
              item.sideScrollItemViewModel.copy(isFavorite = isItemFavorite)
            section.sectionAdapter.notifyItemChanged(j)
          }
        }
      }
    }
  }

  /**
   * Builds a card only when the first element is a UserPlanRemote. Any other first element, or no
   * data, returns null. The style overrides title, subtitle and background colors, showFavorite
   * defaults to false, and the header never shows a call-to-action button.
   */
  private fun createSingleElementCardSection(
    data: DashboardUIComponentData?,
    remoteConfigComponent: DashboardUIComponent,
    componentStyle: DashboardUIComponentStyle?
  ): Group? {
    var card: Group? = null
    val planRemote: ActivityDashboardComponentElement? = data?.elements?.firstOrNull()
    if (planRemote is UserPlanRemote) {
      val userPlan = planRemote.toUserPlanDomain()
      // A user plan without a plan inside is treated as not favorite.
      val isFavorite = userPlan.plan?.let { favoritesViewModel?.isFavorite(it) } ?: false
      val cardViewInfo = planRemote.toUserPlanDomain().toCardViewInfo(isFavorite).let { cardViewInfo ->
        cardViewInfo.copy(
          cardTitleColor = componentStyle?.textColor,
          cardSubTitleColor = componentStyle?.textColor,
          showFavorite = componentStyle?.showFavorite ?: false,
          backgroundColor = componentStyle?.backgroundColor
        )
      }
      card =
        sectionsUIMapper.createFavoritableElementCardSection(
          FavoritableCardViewModel(
            cardInfo = cardViewInfo,
            element = userPlan,
            collectionName = remoteConfigComponent.title,
            favoriteClickListener = onFavoriteClickListener,
            sectionHeaderViewModel =
              SectionHeaderViewModel(
                title = remoteConfigComponent.title,
                subtitle = remoteConfigComponent.subtitle,
                shouldShowCta = false,
                sectionClickData =
                  SectionClickData(navigationData = NavigationData.NoNavigation),
                titleColor = componentStyle?.titleColor,
                subtitleColor = componentStyle?.subtitleColor,
                backgroundColor = componentStyle?.backgroundColor
              )
          )
        )
    }
    return card
  }

  /**
   * Returns null only when the component data is null. Data with null elements still produces a
   * section with no tiles. A user-dependent subtitle from the server takes precedence over the
   * remote-config subtitle.
   */
  private fun createStyledButtonTileSection(
    dashboardScreenComponentData: DashboardUIComponentData?,
    remoteConfigComponent: DashboardUIComponent,
    componentStyle: DashboardUIComponentStyle?,
    dashboardTileButtonsStyler: DashboardTileButtonsStyler
  ): Group? {
    var buttonTileSection: Group? = null
    dashboardScreenComponentData?.let {
      val elements: List<ButtonTileItemViewModel> =
        dashboardScreenComponentData.elements?.map { element ->
          element.toButtonTileItemViewModel(
            dashboardTileButtonsStyler,
            remoteConfigComponent.title,
            remoteConfigComponent.ident
          )
        }
          ?: emptyList()
      buttonTileSection =
        sectionsUIMapper.createButtonTileSection(
          ButtonTileSectionViewModel(
            tiles = elements,
            sectionHeaderViewModel =
              SectionHeaderViewModel(
                title = remoteConfigComponent.title,
                subtitle =
                  dashboardScreenComponentData.userDependentSubtitle
                    ?: remoteConfigComponent.subtitle,
                shouldShowCta = false,
                sectionClickData =
                  SectionClickData(navigationData = NavigationData.NoNavigation),
                titleColor = componentStyle?.titleColor,
                subtitleColor = componentStyle?.subtitleColor,
                backgroundColor = componentStyle?.backgroundColor
              ),
            backgroundColor = componentStyle?.backgroundColor
          ),
          componentStyle?.visibleElementCount,
          onItemClickListener = onItemClickListener
        )
    }
    return buttonTileSection
  }

  /**
   * Side-scroll sections get a header from getSectionHeader, so the show-all button depends on the
   * element count. Each item receives its index and the shared favorite click handler.
   */
  private fun createFullWidthCardSideScrollSection(
    dashboardScreenComponentData: DashboardUIComponentData?,
    remoteConfigComponent: DashboardUIComponent,
    componentStyle: DashboardUIComponentStyle?
  ): Group? {
    var fullWidthCardSideScrollSection: Group? = null
    dashboardScreenComponentData?.let { data ->
      val sectionClickData: SectionClickData =
        data.toSectionClickData(remoteConfigComponent.title)
      val sectionHeaderViewModel =
        getSectionHeader(
          sectionClickData,
          remoteConfigComponent.title,
          dashboardScreenComponentData.userDependentSubtitle
            ?: remoteConfigComponent.subtitle,
          componentStyle,
          dashboardScreenComponentData.elements?.size ?: 0
        )
      val elements: List<SideScrollItemViewModel> =
        dashboardScreenComponentData.elements?.mapIndexed { index, element ->
          element.toSideScrollItemViewModel(
            dashboardScreenComponentData.ident,
            index,
            favoritesViewModel,
            onFavoriteClickListener,
            componentStyle?.showFavorite ?: false,
            true
          )
        }
          ?: emptyList()
      fullWidthCardSideScrollSection =
        sectionsUIMapper.createSideScrollSection(
          SideScrollSectionViewModel(items = elements, sectionHeaderViewModel = sectionHeaderViewModel),
          componentStyle?.visibleElementCount,
          onItemClickListener = onItemClickListener
        )
    }
    return fullWidthCardSideScrollSection
  }

  /**
   * Builds a tile section with the same header rules as side-scroll. Unlike the other builders, it
   * uses only the remote-config subtitle.
   */
  private fun createCardTileSection(
    dashboardScreenComponentData: DashboardUIComponentData?,
    remoteConfigComponent: DashboardUIComponent,
    componentStyle: DashboardUIComponentStyle?
  ): Group? {
    var tileSection: Group? = null
    dashboardScreenComponentData?.let { data ->
      val cardTileItems =
        data.elements?.map { element ->
          element.toTileItemViewModel(
            remoteConfigComponent.title,
            componentStyle?.showFavorite ?: false
          )
        }
          ?: emptyList()
      val sectionClickData = data.toSectionClickData(remoteConfigComponent.title)
      val sectionHeaderViewModel =
        getSectionHeader(
          sectionClickData,
          remoteConfigComponent.title,
          remoteConfigComponent.subtitle,
          componentStyle,
          data.elements?.size ?: 0
        )
      tileSection =
        sectionsUIMapper.createTileSection(
          TileSectionViewModel(tiles = cardTileItems, sectionHeaderViewModel = sectionHeaderViewModel),
          componentStyle?.visibleElementCount,
          onItemClickListener = onItemClickListener
        )
    }
    return tileSection
  }

  /**
   * The show-all button appears only when the style enables it and the element count exceeds the
   * threshold, with a missing threshold counted as 0. For example, with threshold 4, five elements
   * show it and four do not. A null style never shows it.
   */
  private fun getSectionHeader(
    sectionClickData: SectionClickData,
    title: String?,
    subtitle: String?,
    componentStyle: DashboardUIComponentStyle?,
    elementCount: Int
  ): SectionHeaderViewModel {
    val shouldShowActionButton =
      componentStyle?.run {
        showAllIsVisible == true && elementCount > (showAllThreshold ?: 0)
      }
        ?: false
    return SectionHeaderViewModel(
      title = title,
      subtitle = subtitle,
      shouldShowCta = shouldShowActionButton,
      sectionClickData = sectionClickData,
      titleColor = componentStyle?.titleColor,
      subtitleColor = componentStyle?.subtitleColor,
      backgroundColor = componentStyle?.backgroundColor
    )
  }

  /**
   * Toggles the favorite state opposite to the state the item reports. Analytics are recorded only
   * for Plan elements, and with no favoritesViewModel only the analytics call happens.
   */
  private val onFavoriteClickListener:
    (currentIsFavorite: Boolean, plan: FavoritableElement) -> Unit =
    { currentIsFavorite: Boolean, plan: FavoritableElement ->
      if (currentIsFavorite) {
        if (plan is Plan) FavoritesAnalytics.removePlan("Plans", plan)
        favoritesViewModel?.removeFromFavorites(plan)
      } else {
        if (plan is Plan) FavoritesAnalytics.addPlan("Plans", plan)
        favoritesViewModel?.addToFavorites(plan)
      }
    }

  /**
   * The screen-loaded event is logged on every view creation. Contents reload only when the view
   * was destroyed earlier, which covers returning to a kept ViewModel.
   */
  fun onViewCreated() {
    PlansAnalytics.onPlansHomeScreenLoaded()
    if (viewWasDestroyed) refreshContents()
  }

  fun onDestroyView() {
    viewWasDestroyed = true
  }

  /**
   * Builds the ViewModel with its repository from ApiManager's plans service and the ordering and
   * styles read from remote config at creation time. The requested modelClass is not checked.
   */
  class Factory(
    private val args: Bundle?,
    private var favoritesViewModel: FavoritesViewModel? = null,
    private val isDarkModeEnabled: Boolean) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked because a PlansDashBoardViewModel is returned for whatever type T was
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return PlansDashBoardViewModel(
        plansRepository = PlansRepository(ApiManager.plansService),
        plansOrderedComponents = FirebaseRemoteConfigAccessor.getPlansTabComponentOrder(),
        componentStyles = FirebaseRemoteConfigAccessor.getPlansTabComponentStyle(),
        styledButtonStyles = FirebaseRemoteConfigAccessor.getStyledButtonTileButtonStyles(),
        sectionsUIMapper = SectionsUIMapper(),
        clickableItemHandler = ClickableItemHandler(),
        favoritesViewModel = favoritesViewModel,
        arguments = this.args,
        isDarkModeEnabled = isDarkModeEnabled
      )
          as
          T
    }
  }
}
