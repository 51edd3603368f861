/*
 * Routes a click on a list item to the screen its click data points at, and most branches send an
 * analytics event first. Both methods accept any list item, keep only ClickableItem ones, and pass
 * a lambda to handleClick that switches on the concrete click data type. handle covers workout-tab
 * destinations, drives WorkoutsTabNavigator directly and returns a Boolean. getNavigationAction
 * covers plan destinations and returns a PlansDashBoardViewModel.UIAction instead of navigating.
 * The ButtonTile plan cases that handle leaves to the caller are the ones getNavigationAction maps
 * to actions, and the class keeps no state between calls.
 */
package com.melrara.android.collections

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.analytics.DemoExercisesAnalytics
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.collections.item.ButtonTileItemClickData
import com.melrara.android.collections.item.ButtonTileItemNavigation
import com.melrara.android.collections.item.ClickableItem
import com.melrara.android.collections.item.CtaCardItemClickData
import com.melrara.android.collections.item.CtaCardNavigation
import com.melrara.android.collections.item.FilterItemClickData
import com.melrara.android.collections.item.ImageCTANavigation
import com.melrara.android.collections.item.NavigationData
import com.melrara.android.collections.item.SectionClickData
import com.melrara.android.collections.item.SideScrollItemClickData
import com.melrara.android.collections.item.SideScrollItemNavigation
import com.melrara.android.collections.item.TileClickData
import com.melrara.android.collections.item.singleelementcard.SingleElementCardItemClickData
import com.melrara.android.collections.item.singleelementcard.SingleElementCardItemNavigation
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.filter.toFilterSection
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTagGroup
import com.melrara.android.plans.ui.dashboard.PlansDashBoardViewModel
import com.melrara.android.plans.ui.dashboard.TagFilterData
import com.melrara.android.utils.Logger
import com.melrara.android.workout.cardlist.WorkoutListType
import com.melrara.android.workout.home.WorkoutsTabNavigator

/**
 * The navigator and the originating screen both arrive as parameters, so nothing here depends on
 * earlier calls.
 */
class ClickableItemHandler {
    /**
     * Returns whatever handleClick returns for the lambda below, and false for an item that is not
     * a ClickableItem. A null workoutsTabNavigator skips every navigation, but the analytics calls
     * still run and the branch results stay the same, so true can come back with nothing shown.
     * originatingScreen goes to analytics and to showFilteredWorkouts; some branches replace null
     * with an empty string, others pass it through.
     */
    fun handle(item: Item<GroupieViewHolder>, workoutsTabNavigator: WorkoutsTabNavigator?, originatingScreen: String? = null): Boolean {
        (item as? ClickableItem<Any?>)?.let { clickableItem: ClickableItem<Any?> ->
            return clickableItem.handleClick { clickData ->
                return@handleClick when (clickData) {
                    is CtaCardItemClickData -> {
                        // A null navigation gives false. Any CTA navigation other than the smart
                        // workout builder still returns true without doing anything.
                        clickData.navigation?.let { navigation ->
                            return@let when (navigation) {
                                // Builder analytics is sent only when originatingScreen is known,
                                // but the builder screen opens either way.
                                CtaCardNavigation.ToSmartWorkoutBuilder -> {
                                    originatingScreen?.let {
                                        WorkoutAnalytics.onSmartWorkoutBuilderClicked(it)
                                    }
                                    workoutsTabNavigator?.showSmartStartBuilder()
                                    true
                                }

                                else -> {
                                    true
                                }
                            }
                        } ?: false
                    }

                    is ButtonTileItemClickData -> {
                        // This when is the branch's value and has no else, so every
                        // ButtonTileItemNavigation case must be listed; the same holds for the
                        // when in getNavigationAction, so a new subtype has to be placed in both.
                        when (clickData.navigation) {
                            is ButtonTileItemNavigation.ToFilteredResults.WithCollectionData -> {
                                // A null originatingScreen reaches analytics as an empty string
                                // here, while showFilteredWorkouts still gets the nullable value.
                                WorkoutAnalytics.onCollectionClicked(originatingScreen ?: "", clickData.navigation.activityCollection)
                                workoutsTabNavigator?.showFilteredWorkouts(clickData.navigation.activityCollection, originatingScreen, null)
                                true
                            }

                            is ButtonTileItemNavigation.ToFilteredResults.WithFilterData -> {
                                WorkoutAnalytics.onFilterCLicked(clickData.navigation.filterSection, clickData.navigation.workoutBrowseFilter)
                                // The last argument is null here; the Section and Tile branches
                                // pass their title view in that slot instead.
                                workoutsTabNavigator?.showFilteredWorkouts(clickData.navigation.filterSection, clickData.navigation.workoutBrowseFilter, null)
                                true
                            }

                            is ButtonTileItemNavigation.ToFilteredResults.WithPlanFilterData,
                            is ButtonTileItemNavigation.ToRecentlyCompletedPlans,
                            is ButtonTileItemNavigation.ToFavoritePlans,
                            ButtonTileItemNavigation.DoNotNavigate,
                            -> {
                                // Not handled here, left to the caller
                                false
                            }

                            is ButtonTileItemNavigation.ToFavoritesScreen -> {
                                // This is logged as a collection click with the tile's collection,
                                // but the favorites screen opens without it.
                                WorkoutAnalytics.onCollectionClicked(originatingScreen ?: "", clickData.navigation.activityCollection)
                                workoutsTabNavigator?.showWorkoutFavorites()
                                true
                            }
                        }
                    }

                    is SideScrollItemClickData -> {
                        // Every SideScroll click is logged verbosely through the click data's
                        // toString before routing.
                        Logger.v("ClickableItemHandler", "clickData (SideScrollItemClickData): $clickData")
                        // This when is a statement with an else, so plan destinations such as
                        // ToPlanDetails fall through without action and the branch still returns
                        // true at its end.
                        when (clickData.navigationData) {
                            is SideScrollItemNavigation.ToFilteredResults.WithCollectionData -> {
                                WorkoutAnalytics.onCollectionClicked(originatingScreen ?: "", clickData.navigationData.activityCollection)
                                workoutsTabNavigator?.showFilteredWorkouts(clickData.navigationData.activityCollection, originatingScreen, null)
                            }

                            is SideScrollItemNavigation.ToFilteredResults.WithFilterData -> {
                                WorkoutAnalytics.onFilterCLicked(clickData.navigationData.filterSection, clickData.navigationData.workoutBrowseFilter)
                                workoutsTabNavigator?.showFilteredWorkouts(
                                    clickData.navigationData.filterSection,
                                    clickData.navigationData.workoutBrowseFilter,
                                    null,
                                )
                            }

                            // Same rule as the CTA branch: analytics needs originatingScreen,
                            // navigation does not.
                            SideScrollItemNavigation.ToSmartWorkoutBuilder -> {
                                originatingScreen?.let {
                                    WorkoutAnalytics.onSmartWorkoutBuilderClicked(it)
                                }
                                workoutsTabNavigator?.showSmartStartBuilder()
                            }

                            is SideScrollItemNavigation.ToWorkoutDetails -> {
                                // Workout details open with no schedule target and no clicked
                                // view; the collection name goes to both the analytics event and
                                // the details screen.
                                WorkoutAnalytics.onWorkoutItemClicked(clickData.navigationData.stream, clickData.navigationData.collectionName)
                                workoutsTabNavigator?.loadWorkoutDetails(
                                    clickData.navigationData.stream,
                                    goToSchedule = null,
                                    clickedView = null,
                                    collectionName = clickData.navigationData.collectionName,
                                )
                            }

                            else -> {
                                // no action
                            }
                        }
                        // True is returned for every SideScroll click, including those that
                        // matched no branch above.
                        true
                    }

                    is SectionClickData -> {
                        // The branch returns true whichever case matched, including
                        // ToPlanFilteredResults and NoNavigation, which do nothing here.
                        when (clickData.navigationData) {
                            is NavigationData.ToFilteredResults -> {
                                // Unlike the ButtonTile branches, originatingScreen goes to
                                // analytics as is, possibly null, and the section's title view is
                                // handed to the navigator.
                                WorkoutAnalytics.onCollectionClicked(originatingScreen, clickData.navigationData.activityCollection)
                                workoutsTabNavigator?.showFilteredWorkouts(clickData.navigationData.activityCollection, originatingScreen, clickData.titleTextView)
                            }

                            is NavigationData.ToWorkoutCardList.WithFeaturedCollectionType -> {
                                // Featured collections and content providers are opened by
                                // collection name alone, with no analytics event.
                                workoutsTabNavigator?.showFeaturedCollections(clickData.navigationData.collectionName)
                            }

                            is NavigationData.ToWorkoutCardList.WithContentProviderType -> {
                                workoutsTabNavigator?.showContentProviderList(clickData.navigationData.collectionName)
                            }

                            is NavigationData.ToWorkoutCardList.WithCollection -> {
                                // Only the first element decides the list type. A null or empty
                                // list leaves firstElement null, so neither check passes and
                                // nothing opens. Example: elements [Stream, ActivityCollection]
                                // start with a Stream, so the whole list opens as WORKOUT_LIST.
                                val firstElement = clickData.navigationData.workoutDashboardComponentElements?.firstOrNull()

                                if (firstElement is Stream) {
                                    workoutsTabNavigator?.showWorkoutList(
                                        clickData.navigationData.collectionName,
                                        clickData.navigationData.workoutDashboardComponentElements,
                                        WorkoutListType.WORKOUT_LIST,
                                    )
                                } else if (firstElement is ActivityCollection) {
                                    workoutsTabNavigator?.showWorkoutList(
                                        clickData.navigationData.collectionName,
                                        clickData.navigationData.workoutDashboardComponentElements,
                                        WorkoutListType.WORKOUT_COLLECTION_LIST,
                                    )
                                }
                            }

                            is NavigationData.ToPlanFilteredResults -> {
                                // no op yet
                            }

                            NavigationData.NoNavigation -> {
                                // no action
                            }
                        }
                        true
                    }

                    is TileClickData -> {
                        // The tile's fields are checked one after another in this order:
                        // collection, tag group, tag, then filter section with filter. Each
                        // non-null one logs and navigates, so a tile carrying more than one
                        // triggers more than one navigator call.
                        clickData.activityCollection?.let { collection: ActivityCollection ->
                            WorkoutAnalytics.onCollectionClicked(originatingScreen, collection)
                            workoutsTabNavigator?.showFilteredWorkouts(collection, originatingScreen, clickData.titleTextView)
                        }

                        clickData.demoExerciseTagGroup?.let { tagGroup: DemoExerciseTagGroup ->
                            DemoExercisesAnalytics.onDemosFilteredByTagGroup(tagGroup)
                            // A tag group with no name or no tags is still shown, with an empty
                            // title or an empty tag list.
                            workoutsTabNavigator?.showGroupTags(tagGroup.name ?: "", tagGroup.demoExerciseTags ?: emptyList())
                        }

                        clickData.demoExerciseTag?.let { tag ->
                            DemoExercisesAnalytics.onDemosFilteredByTag(clickData.demoExerciseTag)
                            workoutsTabNavigator?.showDemoExercises(tag)
                        }

                        val section = clickData.filterSection
                        val filterData = clickData.workoutFilter
                        // Filtering needs both values; a section without a filter, or a filter
                        // without a section, does nothing.
                        if (section != null && filterData != null) {
                            WorkoutAnalytics.onFilterCLicked(section, filterData)

                            workoutsTabNavigator?.showFilteredWorkouts(section, filterData, clickData.titleTextView)
                        }

                        // handle reports tile clicks as not handled whether or not a navigation
                        // ran above.
                        false
                    }

                    is FilterItemClickData -> {
                        // The view model's section is converted once with toFilterSection so that
                        // analytics and the navigator get the same section value.
                        val filterSection = clickData.filterItemViewModel.section.toFilterSection()
                        WorkoutAnalytics.onFilterCLicked(filterSection, clickData.filterItemViewModel.filter)
                        workoutsTabNavigator?.showFilteredWorkouts(filterSection, clickData.filterItemViewModel.filter, null)
                        true
                    }

                    is SingleElementCardItemClickData -> {
                        // Plan and user-plan cards do nothing here; getNavigationAction is the
                        // method that maps them to actions.
                        when (clickData.navigationData) {
                            is SingleElementCardItemNavigation.ToPlanDetails,
                            is SingleElementCardItemNavigation.ToUserPlanDetails,
                            -> {
                                // Not handled here, left to the caller
                            }

                            is SingleElementCardItemNavigation.ToWorkoutDetails -> {
                                WorkoutAnalytics.onWorkoutItemClicked(
                                    clickData.navigationData.stream,
                                    clickData.navigationData.collectionName,
                                )
                                workoutsTabNavigator?.loadWorkoutDetails(
                                    clickData.navigationData.stream,
                                    goToSchedule = null,
                                    clickedView = null,
                                    collectionName = clickData.navigationData.collectionName,
                                )
                            }
                        }
                        // True for all three card kinds, so plan cards count as handled even
                        // though nothing ran for them.
                        true
                    }

                    is ImageCTANavigation -> {
                        // Here the click data is itself the navigation value, so it is matched
                        // again for its subtype; ToExerciseDemos opens the demo tag groups.
                        when (clickData) {
                            is ImageCTANavigation.ToExerciseDemos -> {
                                workoutsTabNavigator?.showDemoTagGroups()
                            }
                        }
                        true
                    }

                    // no group item to handle here and therefore nothing to do
                    else -> false
                }
            }
        }
        // Reached only when the item is not a ClickableItem, because the branch above returns from
        // handle directly.
        return false
    }

    /**
     * Maps a click to a plans-dashboard action without navigating. The lambda records its choice
     * in action, and the result of handleClick is dropped, so the Booleans below matter only to
     * handleClick itself. The returned action reflects the click only if handleClick runs the
     * lambda before it returns. Otherwise, and for non-clickable items or unmapped click data,
     * DoNotNavigate comes back.
     */
    fun getNavigationAction(item: Item<GroupieViewHolder>, originatingScreen: String): PlansDashBoardViewModel.UIAction {
        var action: PlansDashBoardViewModel.UIAction = PlansDashBoardViewModel.UIAction.DoNotNavigate
        (item as? ClickableItem<Any?>)?.let { clickableItem: ClickableItem<Any?> ->
            clickableItem.handleClick { clickData ->
                return@handleClick when (clickData) {
                    is ButtonTileItemClickData -> {
                        when (clickData.navigation) {
                            is ButtonTileItemNavigation.ToFavoritePlans -> {
                                // Analytics and the favorites action both take the inner
                                // collection, while the recently completed branch below passes the
                                // whole collectionData to its action.
                                PlansAnalytics.onCollectionClicked(clickData.navigation.collectionData.collection)
                                action = PlansDashBoardViewModel.UIAction.ToFavoritePlans(clickData.navigation.collectionData.collection)
                                true
                            }

                            is ButtonTileItemNavigation.ToRecentlyCompletedPlans -> {
                                PlansAnalytics.onCollectionClicked(clickData.navigation.collectionData.collection)
                                action = PlansDashBoardViewModel.UIAction.ToRecentlyCompletedPlans(clickData.navigation.collectionData)
                                true
                            }

                            is ButtonTileItemNavigation.ToFilteredResults.WithPlanFilterData -> {
                                // The filter count comes from planTag.count here; the section
                                // branch below reads filtersCount from its navigation data
                                // instead.
                                PlansAnalytics.onFilterClicked(clickData.navigation.sectionName, clickData.navigation.planTag)
                                action = PlansDashBoardViewModel.UIAction.ToFilteredPlans(
                                    TagFilterData(
                                        listTitle = clickData.navigation.listTitle,
                                        planTagId = clickData.navigation.planTagId,
                                        filterCount = clickData.navigation.planTag.count,
                                    ),
                                )
                                true
                            }

                            is ButtonTileItemNavigation.ToFilteredResults.WithCollectionData,
                            is ButtonTileItemNavigation.ToFilteredResults.WithFilterData,
                            is ButtonTileItemNavigation.ToFavoritesScreen,
                            ButtonTileItemNavigation.DoNotNavigate,
                            -> {
                                // Not handled here, left to the caller
                                false
                            }
                        }
                    }

                    is SideScrollItemClickData -> {
                        Logger.v("ClickableItemHandler", "clickData (SideScrollItemClickData): $clickData")
                        // Only ToPlanDetails produces an action; the workout destinations keep
                        // DoNotNavigate, and the branch still returns true.
                        when (clickData.navigationData) {
                            is SideScrollItemNavigation.ToPlanDetails -> {
                                // Plan analytics here carries favorite state, section and list
                                // position; the single-card branch passes only the plan.
                                PlansAnalytics.onPlanClicked(
                                    plan = clickData.navigationData.plan,
                                    isFavorite = clickData.navigationData.isFavorite,
                                    sectionIdent = clickData.navigationData.sectionIdent,
                                    positionOnList = clickData.navigationData.planPosition,
                                )
                                action = PlansDashBoardViewModel.UIAction.ToPlanDetails(clickData.navigationData.plan)
                            }

                            is SideScrollItemNavigation.ToFilteredResults.WithCollectionData,
                            is SideScrollItemNavigation.ToFilteredResults.WithFilterData,
                            SideScrollItemNavigation.ToSmartWorkoutBuilder,
                            -> {
                                // Not handled here, left to the caller
                            }

                            is SideScrollItemNavigation.ToWorkoutDetails -> {
                                // Not handled here, left to the caller
                            }
                        }
                        true
                    }

                    is SectionClickData -> {
                        // Only plan-filtered sections map to an action; every other NavigationData
                        // value keeps DoNotNavigate.
                        when (clickData.navigationData) {
                            is NavigationData.ToPlanFilteredResults -> {
                                action = PlansDashBoardViewModel.UIAction.ToFilteredPlans(
                                    TagFilterData(
                                        listTitle = clickData.navigationData.listTitle,
                                        planTagId = clickData.navigationData.planTagId,
                                        filterCount = clickData.navigationData.filtersCount,
                                    ),
                                )
                            }

                            else -> {
                                // Not handled here, left to the caller
                            }
                        }
                        true
                    }

                    is SingleElementCardItemClickData -> {
                        // Plan and user-plan cards each get their own action type; workout cards
                        // keep DoNotNavigate because handle opens them.
                        when (clickData.navigationData) {
                            is SingleElementCardItemNavigation.ToPlanDetails -> {
                                PlansAnalytics.onPlanClicked(clickData.navigationData.plan)
                                action = PlansDashBoardViewModel.UIAction.ToPlanDetails(clickData.navigationData.plan)
                            }

                            is SingleElementCardItemNavigation.ToUserPlanDetails -> {
                                PlansAnalytics.onUserPlanClicked(clickData.navigationData.userPlan)
                                action = PlansDashBoardViewModel.UIAction.ToUserPlanDetails(clickData.navigationData.userPlan)
                            }

                            is SingleElementCardItemNavigation.ToWorkoutDetails -> {
                                // Not handled here, left to the caller
                            }
                        }
                        true
                    }

                    else -> false
                }
            }
        }
        // Still DoNotNavigate unless a branch above assigned it while handleClick ran the lambda.
        return action
    }
}
