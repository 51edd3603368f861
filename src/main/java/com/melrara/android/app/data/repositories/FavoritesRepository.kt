/*
 * Keeps a process-wide in-memory list of the user's favorites in sync with the server and
 * broadcasts snapshot copies of it through a shared flow. loadFavorites rebuilds the list from the
 * paged API, while addToFavorite and removeFromFavorite change it only after their server call
 * succeeds, then emit again. The query and count methods read the same list synchronously without
 * a server call. The list starts empty, so they report nothing until a load or add has run.
 */
package com.melrara.android.app.data.repositories

import com.melrara.android.app.data.requests.AddFavoriteRequest
import com.melrara.android.app.domain.models.Favorite
import com.melrara.android.app.domain.models.FavoriteType
import com.melrara.android.app.domain.models.toDomainFavorite
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.plans.domain.Plan
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object FavoritesRepository {

    private const val TAG = "FavoritesRepository"
    private val favoritesList = mutableListOf<Favorite>()
    /**
     * With no replay and no extra buffer, each emit suspends until every current subscriber has
     * taken the value.
     */
    private val _favorites = MutableSharedFlow<List<Favorite>>()
    val favorites: SharedFlow<List<Favorite>> = _favorites


    suspend fun loadFavorites() {
        var page = 1
        var hasMoreData = true
        // Clearing first makes a reload replace rather than append; if page 1 fails, an empty list
        // is emitted.
        favoritesList.clear()
        val perPage = 100
        // Fetch pages until an empty page or an error ends the loop
        while (hasMoreData) {
            try {
                val apiResponse = ApiManager.service
                    .getUserFavorites(
                        page = page,
                        perPage = perPage
                    )
                    .toCoroutine()

                // Only an empty page stops paging: with 250 favorites, pages 1 to 3 return 100,
                // 100 and 50 items, and a fourth request returns none, so four calls in all.
                if (apiResponse.results.isNotEmpty()) {
                    Logger.d(TAG, "Loading User Favorites - Page $page")
                    // Null entries in the results are dropped.
                    val favoritesDto = apiResponse.results.mapNotNull { it?.toDomainFavorite() }
                    favoritesList.addAll(favoritesDto)
                    page++
                } else {
                    hasMoreData = false
                }
            } catch (e: Throwable) {
                // Pages read before the failure stay in the list and are still emitted below.
                hasMoreData = false
                Logger.e(TAG, "Error Loading User Favorites", e)
            }
        }

        // A snapshot copy of the list is emitted each time, so receivers do not see later in-place
        // changes. With no replay, a collector that subscribes afterwards gets nothing until the
        // next emit.
        _favorites.emit(favoritesList.toList())
        Logger.d(TAG, "Loading User Favorites - Total ${favoritesList.size}")
    }

    suspend fun addToFavorite(
        resourceId: Long,
        resourceType: String
    ): Result<Unit> {
        return try {
            val apiResponse = ApiManager.service
                    .saveUserFavorite(
                        body = AddFavoriteRequest(
                            resourceId = resourceId,
                            resourceType = resourceType
                        )
                    ).toCoroutine()

            // Stores the record the server returned; the list does not check for an existing entry
            // for the same resource.
            favoritesList.add(apiResponse.toDomainFavorite())
            _favorites.emit(favoritesList.toList())
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Takes the favorite's own id, matched against Favorite.id rather than resourceId; on failure
     * the list is left unchanged and the error is returned.
     */
    suspend fun removeFromFavorite(id: Long): Result<Unit> {
        return try {
            ApiManager.service
                .deleteUserFavorite(id = id)
                .toSingleDefault(Unit).toCoroutine()

            favoritesList.removeIf { it.id == id }
            _favorites.emit(favoritesList.toList())
            Logger.d(TAG, "Loading User Favorites - Total ${favoritesList.size}")
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    fun isFavorite(resourceId: Long?, resourceType: String) =
        favoritesList.any { it.resourceId == resourceId && it.resourceType == resourceType }

    /**
     * Both filters build new lists, but the null case returns the backing list itself, whose
     * contents change with later loads and edits.
     */
    fun getFavorites(favoriteType: FavoriteType? = null) = when (favoriteType) {
        FavoriteType.Plans -> {
            favoritesList.filter { it.resourceType == "Plan" }
        }

        FavoriteType.Workouts -> {
            favoritesList.filter {
                it.resourceType == "Collection" ||
                    it.resourceType == "Stream" ||
                    it.resourceType == "Tag" ||
                    it.resourceType == "WorkoutHistory"
            }
        }

        null -> {
            favoritesList
        }
    }

    fun getFavoritedPlansCount() = getFavorites(FavoriteType.Plans).size

    /**
     * Counts the four resource types grouped as workouts.
     */
    fun getFavoritedWorkoutsCount() = getFavorites(FavoriteType.Workouts).size

    /**
     * Replaces each Plan favorite's resource with a copy carrying the given userPlanId, so null
     * sets it to null on all of them. Assigning by index replaces in place, so writing while
     * iterating keeps the list size unchanged.
     */
    fun updatePlansFavorites(activePLanId: Long? = null){
        favoritesList.forEachIndexed { index, favorite ->
            if (favorite.resourceType == "Plan") {
                val plan = (favorite.resource as Plan).copy(userPlanId = activePLanId)
                favoritesList[index] = favorite.copy(resource = plan)
            }
        }
    }


}
