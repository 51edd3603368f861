/*
 * Maps dashboard component elements into view models for button tiles, plain tiles and side-scroll
 * rows, and builds click data for sections. Each mapper switches on the element's concrete type
 * and throws an Exception naming its className for any other type. Button tiles accept
 * ActivityCollection and PlanTag, tiles accept only PlanTag, and side-scroll items accept only
 * PlanRemote. Colors, elevation and a fallback icon come from DashboardTileButtonsStyler, looked
 * up by name or label. Navigation is picked from the PlanSectionsConstant keys, matched against a
 * collection's ruleset or a section's ident.
 */
package com.melrara.android.plans.ui.dashboard

import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.item.ButtonTileItemNavigation
import com.melrara.android.collections.item.ButtonTileItemViewModel
import com.melrara.android.collections.item.NavigationData
import com.melrara.android.collections.item.SectionClickData
import com.melrara.android.collections.item.SideScrollItemNavigation
import com.melrara.android.collections.item.SideScrollItemViewModel
import com.melrara.android.collections.item.TileClickData
import com.melrara.android.collections.item.TileItemViewModel
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.dashboard.data.DashboardUIComponentData
import com.melrara.android.dashboard.domain.DashboardTileButtonsStyler
import com.melrara.android.extensions.printWithCommaSeparator
import com.melrara.android.plans.data.PlanRemote
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.domain.toPlanDomain
import com.melrara.android.ui.serverdriven.IconComponent

/**
 * Builds a button tile for a collection or a plan tag. In the tag branch, filterSectionTitle
 * becomes the section name of the filtered-results navigation. Both branches take their colors and
 * elevation from the looked-up style.
 */
fun ActivityDashboardComponentElement.toButtonTileItemViewModel(
    dashboardTileButtonsStyler: DashboardTileButtonsStyler,
    filterSectionTitle : String? = null,
    filterSectionIdent : String? = null,
) = when(this){
        is ActivityCollection -> {
            val style = dashboardTileButtonsStyler.getDashboardTileButtonsStyle(name)
            // Favorites are counted locally; other collections use the count sent with the collection
            val titleCount = if(this.ruleset == PlanSectionsConstant.Keys.FavoriteCollection)
                FavoritesRepository.getFavoritedPlansCount()
            else filteredResultsCount ?: 0


            val title = name
            // The count is formatted with printWithCommaSeparator and given a " plans" suffix, so
            // a missing filteredResultsCount shows as 0 plans.
            val count = "${titleCount.printWithCommaSeparator()} plans"
            val titleCountShadow = style.elevation
            val countColor = style.subtitleColor
            val titleColor = style.titleColor
            val buttonColor = style.backgroundColor
            // When the element has an icon URL, it is drawn with the style icon's color, or with
            // no color override if the style has none. With no URL, the style's own icon is used
            // whole.
            val leftIconColorOverride = icon?.let{ style.icon?.iconColor }
            val leftIcon = icon?.let { IconComponent(iconColor = leftIconColorOverride, iconUrl = it) }
                ?: style.icon
            // Only favorite and completed collections navigate, each carrying this collection
            // wrapped by toPlanCollectionData. Any other ruleset gives DoNotNavigate.
            val onClickData = when (this.ruleset) {
                PlanSectionsConstant.Keys.FavoriteCollection -> ButtonTileItemNavigation.ToFavoritePlans(this.toPlanCollectionData())
                PlanSectionsConstant.Keys.CompletedCollection -> ButtonTileItemNavigation.ToRecentlyCompletedPlans(this.toPlanCollectionData())
                else -> ButtonTileItemNavigation.DoNotNavigate
            }
            ButtonTileItemViewModel(
                title = title,
                titleColor = titleColor,
                subtitle = count,
                subtitleColor = countColor,
                icon = leftIcon,
                backgroundColor = buttonColor,
                elevation = titleCountShadow,
                navigation = onClickData
            )
        }
        is PlanTag ->{
            val style = dashboardTileButtonsStyler.getDashboardTileButtonsStyle(label)
            val title = label
            // The tag count is inserted as it is, without the comma formatting used for
            // collections.
            val count = "$count plans"
            val titleCountShadow = style.elevation
            val countColor = style.subtitleColor
            val titleColor = style.titleColor
            val buttonColor = style.backgroundColor
            val leftIconColorOverride = icon?.let{ style.icon?.iconColor }
            val leftIcon = icon?.let { IconComponent(iconColor = leftIconColorOverride, iconUrl = it) }
                ?: style.icon
            // Tag tiles always lead to filtered results, with the tag id passed as a string. A
            // null label gives an empty list title, and a missing filterSectionTitle gives an
            // empty section name.
            val onClickData = ButtonTileItemNavigation.ToFilteredResults.WithPlanFilterData(
                listTitle = label ?: "",
                planTagId = id.toString(),
                planTag = this,
                sectionName = filterSectionTitle ?: ""
            )

            ButtonTileItemViewModel(
                title = title,
                titleColor = titleColor ,
                subtitle = count,
                subtitleColor = countColor,
                icon = leftIcon,
                backgroundColor = buttonColor,
                elevation = titleCountShadow,
                navigation = onClickData
            )
        }

            else -> throw Exception("$className tiles Not Supported")
    }





/**
 * Only the featured-plans section gets navigation, and only when planGoalTagId is set. Any other
 * ident, or a missing tag id, yields NoNavigation. The list title falls back to "Plans", and
 * filtersCount is the element count, empty when elements is null.
 */
fun DashboardUIComponentData.toSectionClickData(title: String?) = when(this.ident){
    PlanSectionsConstant.Keys.FeaturedPlans -> {
            val navigationData = planGoalTagId?.let{
                NavigationData.ToPlanFilteredResults(
                    listTitle = title ?: "Plans",
                    planTagId = it,
                    filtersCount = elements?.size?.printWithCommaSeparator() ?: ""
                )
            } ?: NavigationData.NoNavigation
            SectionClickData(
                navigationData = navigationData
            )
        }

    else  -> SectionClickData(navigationData = NavigationData.NoNavigation)
}




@Throws(Exception::class)
fun ActivityDashboardComponentElement.toTileItemViewModel(
    sectionTitle: String?,
    showFavorite : Boolean,
): TileItemViewModel = when(this){
    is PlanTag -> toTileItemViewModel(sectionTitle)

    else -> throw Exception("$className tiles Not Supported")
}

/**
 * Builds a tile with no title, element or favorite listener, showing only the poster and the
 * count. A null count gives an empty subtitle, and click data is a default TileClickData.
 */
fun PlanTag.toTileItemViewModel(sectionTitle: String?): TileItemViewModel =
    TileItemViewModel(
        title = null,
        subtitle = count?.let{ "$it plans"} ?: "",
        icon = poster,
        tileClickData = TileClickData(),
        element = null,
        isFavorite = false,
        favoriteClickListener = null
    )




/**
 * Builds a side-scroll card from a remote plan. The card's name, image, subtitle and favorite flag
 * all come from the card info derived from the domain plan. sectionIdent and elementPosition are
 * carried in the ToPlanDetails navigation.
 */
fun ActivityDashboardComponentElement.toSideScrollItemViewModel(
    sectionIdent: String,
    elementPosition: Int,
    favoritesViewModel: FavoritesViewModel?,
    favoriteClickListener: ((Boolean, FavoritableElement) -> Unit)?,
    showFavorite : Boolean,
    fullWidth : Boolean
) = when(this){
    is PlanRemote -> {
        // One domain plan object serves the favorite check, the card info, the navigation payload
        // and the element field.
        val plan = this.toPlanDomain()
        // Without a FavoritesViewModel, the plan counts as not favorited.
        val isFavorite = favoritesViewModel?.isFavorite(plan) ?: false
        val tileView = plan.toCardViewInfo(isFavorite)
        SideScrollItemViewModel(
            id = this.id,
            name = tileView.cardTitle,
            poster = tileView.cardImage,
            subtitle = tileView.cardSubTitle,
            fullWidth = fullWidth,
            navigation = SideScrollItemNavigation.ToPlanDetails(
                sectionIdent = sectionIdent,
                isFavorite = tileView.isFavorite,
                planPosition = elementPosition,
                plan = plan,
            ),
            element = plan,
            showFavorite = showFavorite,
            isFavorite = tileView.isFavorite,
            favoriteClickListener = favoriteClickListener
        )
    }


    else -> throw Exception("$className tiles Not Supported")
}
