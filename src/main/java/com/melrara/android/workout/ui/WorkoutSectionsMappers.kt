/*
 * Maps workout and dashboard domain models (sections, streams, activity collections, browse
 * filters, demo exercise tags) into view models for side-scroll rows, tile grids and button tiles,
 * and picks their navigation targets. Section mappers build a SectionHeaderViewModel and run each
 * element through a private per-item helper. Dashboard elements go through dispatchers that
 * `when`-switch on the runtime subtype and throw a plain Exception for any subtype they do not
 * handle. Section and CTA navigation is chosen by matching the component's ident string. No state
 * is kept here; the one outside read is FavoritesRepository's favorited-workout count for
 * "favorite" collections.
 */
package com.melrara.android.workout.ui

import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.item.ButtonTileItemNavigation
import com.melrara.android.collections.item.ButtonTileItemViewModel
import com.melrara.android.collections.item.CtaCardNavigation
import com.melrara.android.collections.item.ImageCTANavigation
import com.melrara.android.collections.item.NavigationData
import com.melrara.android.collections.item.SectionClickData
import com.melrara.android.collections.item.SectionHeaderViewModel
import com.melrara.android.collections.item.SideScrollItemNavigation
import com.melrara.android.collections.item.SideScrollItemViewModel
import com.melrara.android.collections.item.SideScrollSectionViewModel
import com.melrara.android.collections.item.TileClickData
import com.melrara.android.collections.item.TileItemViewModel
import com.melrara.android.collections.item.TileSectionViewModel
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.dashboard.data.DashboardUIComponent
import com.melrara.android.dashboard.data.DashboardUIComponentData
import com.melrara.android.dashboard.domain.DashboardTileButtonsStyler
import com.melrara.android.extensions.printWithCommaSeparator
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.filter.toFilterSection
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutBrowseSection
import com.melrara.android.model.workout.WorkoutsForYouSection
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTagGroup

/**
 * Every stream becomes one item, and the section name is passed down as the collection name each
 * item's workout-details navigation carries. The result always has a header, even when the list is
 * empty.
 */
fun WorkoutsForYouSection.toSideScrollSectionViewModel(
    streams: List<Stream>,
    sectionClickData: SectionClickData,
) = SideScrollSectionViewModel(
    streams.toSideScrollVMItems(name),
    SectionHeaderViewModel(
        name,
        subtitle = description,
        // the header's CTA shows only when there is more than one stream
        shouldShowCta = streams.size > 1,
        sectionClickData = sectionClickData
    )
)

/**
 * Order and count match the input list; an empty list gives an empty row.
 */
private fun List<Stream>.toSideScrollVMItems(collectionName: String): List<SideScrollItemViewModel> =
    this.map {
        it.toSideScrollItemViewModel(collectionName)
    }

/**
 * The favorite icon is shown but starts unset and has no click listener, so tapping it reports
 * nothing from here.
 */
private fun Stream.toSideScrollItemViewModel(collectionName: String): SideScrollItemViewModel =
    SideScrollItemViewModel(
        name = name,
        poster = poster,
        stream = this,
        subtitle = durationAndProficiencyLabel,
        navigation = SideScrollItemNavigation.ToWorkoutDetails(
            stream = this,
            collectionName = collectionName,
        ),
        element = this,
        showFavorite = true,
        isFavorite = false,
        favoriteClickListener = null
    )

/**
 * When collections is null the tile list is null, not empty, and the size check treats it as 0.
 * For example, 5 collections hide the end icon and 6 show it.
 */
fun WorkoutsForYouSection.toTileSectionViewModel(sectionClickData: SectionClickData) =
    TileSectionViewModel(collections?.map { it.toTileItemViewModel() },
        sectionHeaderViewModel = SectionHeaderViewModel(
            name,
            description,
            // end icon shows when the section has 6 tiles or more
            (collections?.size ?: 0) >= 6,
            sectionClickData = sectionClickData
        )
    )

/**
 * Private variant without subtitle or favorite support, used only by the WorkoutsForYouSection
 * tile mapper above; the collection is stored both as the element and in the click data.
 */
private fun ActivityCollection.toTileItemViewModel() =
    TileItemViewModel(
        id = id,
        title = name,
        icon = poster,
        tileClickData = TileClickData(
            collectionId = id,
            collectionName = name,
            activityCollection = this,
        ),
        element = this,
        showFavorite = false,
        isFavorite = false,
        favoriteClickListener = null
    )

/**
 * Returns null only when label is null. A non-null label with null streams still yields a section,
 * with an empty item list.
 */
fun WorkoutBrowseSection.toSideScrollSectionViewModel(sectionClickData: SectionClickData): SideScrollSectionViewModel? {
    val sectionTitle: String? = label
    val sectionItems: List<Stream>? =
        streams
    // The row items need a non-null title for their navigation, so both inputs must be present
    // before mapping.
    val sideScrollItems = when {
        sectionTitle == null || sectionItems == null -> null
        else -> sectionItems.toSideScrollVMItems(sectionTitle)
    }

    // Keying on sectionTitle rather than sideScrollItems is what lets a labelled section with no
    // streams survive as an empty row.
    return sectionTitle?.let {
        SideScrollSectionViewModel(
            items = sideScrollItems.orEmpty(),
            sectionHeaderViewModel = SectionHeaderViewModel(
                title = sectionTitle,
                subtitle = description,
                shouldShowCta = false,
                sectionClickData = sectionClickData
            )
        )
    }
}

/**
 * Takes a ready-built FilterSection, unlike the public overload below, which builds one from a
 * title. element stays null, so the shown favorite icon has no favoritable element behind it.
 */
private fun WorkoutBrowseFilter.toTileItemViewModel(filterSection: FilterSection) =
    TileItemViewModel(
        id = null,
        title = label,
        icon = poster,
        tileClickData = TileClickData(
            filterSection = filterSection,
            workoutFilter = this,
        ),
        element = null,
        showFavorite = true,
        isFavorite = false,
        favoriteClickListener = null
    )

/**
 * toFilterSection() is called again for every filter. A null browseFilters gives null tiles and
 * hides the CTA; an empty list gives empty tiles and also hides it.
 */
fun WorkoutBrowseSection.toTileSectionViewModel(sectionClickData: SectionClickData) =
    TileSectionViewModel(
        tiles = browseFilters?.map { browseFilter ->
            browseFilter.toTileItemViewModel(toFilterSection())
        },
        sectionHeaderViewModel = SectionHeaderViewModel(
            title = label,
            subtitle = description,
            shouldShowCta = browseFilters?.isNotEmpty() == true,
            sectionClickData = sectionClickData
        )
    )

/**
 * "content_provider" and "collections" carry the title into a workout card list. Any other ident,
 * e.g. "exercise_demos", gets NoNavigation, so the header still gets click data, just without a
 * destination.
 */
fun DashboardUIComponentData.toSectionClickData(title: String?) = when (this@toSectionClickData.ident) {
    "content_provider" -> {
        SectionClickData(
            navigationData = NavigationData.ToWorkoutCardList.WithContentProviderType(title)
        )
    }

    "collections" -> {
        SectionClickData(
            navigationData = NavigationData.ToWorkoutCardList.WithFeaturedCollectionType(title)
        )
    }

    else -> {
        SectionClickData(
            navigationData = NavigationData.NoNavigation
        )
    }
}

/**
 * Null-safe receiver: a null component and any ident other than "smart_workout_builder" both give
 * null.
 */
fun DashboardUIComponentData?.toCTACardNavigation(): CtaCardNavigation? {
    return when (this?.ident) {
        "smart_workout_builder" -> CtaCardNavigation.ToSmartWorkoutBuilder
        else -> null
    }
}

/**
 * Same pattern as above, keyed on "exercise_demos"; a null receiver yields null.
 */
fun DashboardUIComponent?.toImageCTANavigation(): ImageCTANavigation? {
    return when (this?.ident) {
        "exercise_demos" -> ImageCTANavigation.ToExerciseDemos
        else -> null
    }
}

/**
 * Only ActivityCollection and WorkoutBrowseFilter are handled; any other subtype throws, so
 * callers must catch or pre-filter. The style is looked up by the element's display text.
 */
@Throws(Exception::class)
fun ActivityDashboardComponentElement.toButtonTileItemViewModel(
    dashboardTileButtonsStyler: DashboardTileButtonsStyler,
    filterSectionTitle: String? = null,
    filterSectionIdent: String? = null,
): ButtonTileItemViewModel = when (this) {
    is ActivityCollection -> {
        val style = dashboardTileButtonsStyler.getDashboardTileButtonsStyle(name)
        // A "favorite" ruleset takes its count from FavoritesRepository, not from the collection.
        // The same check also sends navigation to the favorites screen and marks the tile
        // favorite-aware, so all three change together.
        val workoutCount = if (ruleset == "favorite") {
            FavoritesRepository.getFavoritedWorkoutsCount()
        } else {
            filteredResultsCount
        }

        ButtonTileItemViewModel(
            title = name,
            subtitle = "${workoutCount?.printWithCommaSeparator() } workouts",
            titleColor = style.titleColor,
            subtitleColor = style.subtitleColor,
            backgroundColor = style.backgroundColor,
            icon = style.icon,
            elevation = style.elevation,
            navigation = if (ruleset == "favorite") ButtonTileItemNavigation.ToFavoritesScreen(this)
            else ButtonTileItemNavigation.ToFilteredResults.WithCollectionData(id, name, this),
            isFavoriteAware = ruleset == "favorite"
        )
    }

    is WorkoutBrowseFilter -> {
        // Browse filters are styled by label, so two filters with equal labels get the same style.
        val style = dashboardTileButtonsStyler.getDashboardTileButtonsStyle(label)

        // The count wins when present; otherwise sublabel is shown, and "" if that is null too.
        // The filter section is built from the optional title and ident, each defaulting to "".
        ButtonTileItemViewModel(
            title = label,
            subtitle = count?.let { "${it.printWithCommaSeparator()} workouts" } ?: sublabel.orEmpty(),
            titleColor = style.titleColor,
            subtitleColor = style.subtitleColor,
            backgroundColor = style.backgroundColor,
            icon = style.icon,
            elevation = style.elevation,
            navigation = ButtonTileItemNavigation.ToFilteredResults.WithFilterData(
                filterSection = FilterSection(filterSectionTitle.orEmpty(), filterSectionIdent.orEmpty(), false, true),
                workoutBrowseFilter = this
            )
        )
    }

    else -> throw Exception("$className tiles Not Supported")
}

/**
 * ActivityCollection tiles get no favorite state or listener here, only the caller's showFavorite
 * flag. WorkoutBrowseFilter goes to the public String-title overload below, not the private
 * FilterSection one; other subtypes throw.
 */
@Throws(Exception::class)
fun ActivityDashboardComponentElement.toTileItemViewModel(sectionTitle: String?, showFavorite: Boolean): TileItemViewModel = when (this) {
    is ActivityCollection -> {
        this.toTileItemViewModel(false, null, showFavorite)
    }

    is WorkoutBrowseFilter -> {
        this.toTileItemViewModel(sectionTitle)
    }

    else -> throw Exception("$className tiles Not Supported")
}

/**
 * The icon falls back from poster to icon to posterUrl and uses the first non-null one.
 */
fun ActivityCollection.toTileItemViewModel(
    isFavorite: Boolean,
    favoriteClickListener: ((Boolean, FavoritableElement) -> Unit)?,
    showFavorite: Boolean
) = TileItemViewModel(
    id = id,
    title = name,
    subtitle =  "$filteredResultsCount Workouts",
    icon = poster ?: icon ?: posterUrl,
    tileClickData = TileClickData(
        collectionId = id,
        collectionName = name,
        activityCollection = this@toTileItemViewModel
    ),
    element = this,
    showFavorite = showFavorite,
    isFavorite = isFavorite,
    favoriteClickListener = favoriteClickListener
)

/**
 * The title is left null, so a tile built here shows only icon and subtitle. The filter section
 * gets the section title and an empty ident. A count of 12 gives "12 Workouts"; no count gives
 * sublabel as is.
 */
fun WorkoutBrowseFilter.toTileItemViewModel(sectionTitle: String?) = TileItemViewModel(
    id = null,
    title = null,
    subtitle = if (count != null) "$count Workouts" else sublabel,
    icon = poster,
    tileClickData = TileClickData(
        filterSection = FilterSection(sectionTitle.orEmpty(), "", false, true),
        workoutFilter = this@toTileItemViewModel
    ),
    element = null,
    showFavorite = false,
    favoriteClickListener = null
)

/**
 * Unlike the browse filter variant, a missing count gives "" here, not a sublabel.
 */
fun DemoExerciseTagGroup.toTileItemViewModel(sectionTitle: String?) = TileItemViewModel(
    id = null,
    title = name,
    subtitle = if (count != null) "$count Workouts" else "",
    icon = poster,
    tileClickData = TileClickData(
        filterSection = FilterSection(sectionTitle.orEmpty(), "", false, true),
        demoExerciseTagGroup = this@toTileItemViewModel
    ),
    element = null,
    showFavorite = false,
    favoriteClickListener = null
)

/**
 * Carries no filter section, only the tag, and sets itself as element so favorite callbacks
 * receive it; showFavorite defaults to false.
 */
fun DemoExerciseTag.toTileItemViewModel(
    isFavorite: Boolean,
    favoriteClickListener: ((Boolean, FavoritableElement) -> Unit)?,
    showFavorite: Boolean = false
) = TileItemViewModel(
    id = null,
    title = name,
    subtitle = if (count != null) "$count Workouts" else "",
    icon = poster,
    tileClickData = TileClickData(
        demoExerciseTag = this@toTileItemViewModel
    ),
    element = this,
    showFavorite = showFavorite,
    isFavorite = isFavorite,
    favoriteClickListener = favoriteClickListener
)

/**
 * Only ActivityCollection is supported; anything else throws. isFavorite is false when no
 * FavoritesViewModel is passed, since the null-safe call compares to true.
 */
@Throws(Exception::class)
fun ActivityDashboardComponentElement.toSideScrollItemViewModel(
    favoritesViewModel: FavoritesViewModel?,
    favoriteClickListener: ((Boolean, FavoritableElement) -> Unit)?,
    showFavorite: Boolean,
): SideScrollItemViewModel = when (this) {
    is ActivityCollection -> {
        SideScrollItemViewModel(
            id = id,
            name = name,
            poster = poster,
            stream = null,
            subtitle = "$filteredResultsCount Workouts",
            navigation = SideScrollItemNavigation.ToFilteredResults.WithCollectionData(id, name, this),
            element = this,
            showFavorite = showFavorite,
            isFavorite = favoritesViewModel?.isFavorite(this) == true,
            favoriteClickListener = favoriteClickListener
        )
    }

    else -> throw Exception("$className tiles Not Supported")
}
