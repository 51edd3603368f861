/*
 * Exposes the favorites list to the UI as a stream of UIState values and changes that list through
 * FavoritesRepository. The state starts as loading. After that, each emission of the repository's
 * favorites flow reloads the full list. Adding and removing run on the IO dispatcher and then
 * publish either the fresh list or a DataError.
 */
package com.melrara.android.app.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.domain.models.Favorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesViewModel : ViewModel() {

    /**
     * Observers get one of three states: loading before the first load, the current list, or the
     * exception from a failed add or remove.
     */
    sealed class UIState {
        object DataLoading : UIState()
        data class DataError(val error: Exception) : UIState()
        data class Data(val favorites: List<Favorite>) : UIState()
    }

    private var removeFromFavoritesJob: Job? = null

    private val _uiState: SingleEventLiveData<UIState> = SingleEventLiveData()
    val uiState: LiveData<UIState> = _uiState

    init {
        _uiState.value = UIState.DataLoading
        viewModelScope.launch {
            // The emitted value itself is ignored. Each emission triggers a fresh getFavorites()
            // call, so the state always carries the repository's full current list.
            FavoritesRepository.favorites.collect {
                _uiState.value = UIState.Data(FavoritesRepository.getFavorites())
            }
        }
    }

    /**
     * A missing element type counts as not favorite without asking the repository. A null id is
     * still passed through.
     */
    fun isFavorite(element: FavoritableElement): Boolean {
        return FavoritesRepository.isFavorite(
            element.favoriteElementId,
            element.favoriteElementType ?: return false
        )
    }

    fun addToFavorites(element: FavoritableElement) {
        // The work runs off the main thread, so results reach the LiveData through postValue
        // rather than by setting value directly.
        viewModelScope.launch(Dispatchers.IO) {
            // An element without an id or a type is skipped silently, with no state change and no
            // error.
            val elementId = element.favoriteElementId ?: return@launch
            val elementType = element.favoriteElementType ?: return@launch
            val favorite = FavoritesRepository.addToFavorite(elementId, elementType)
            val error = favorite.exceptionOrNull()
            if (error == null) {
                _uiState.postValue(UIState.Data(FavoritesRepository.getFavorites()))
            } else {
                _uiState.postValue(UIState.DataError(error as Exception))
            }
        }
    }

    fun removeFromFavorites(element: FavoritableElement) {
        // This finds the first stored favorite whose resource id and type both match the element.
        // If none matches, nothing happens.
        removeFromFavoritesJob = GlobalScope.launch(Dispatchers.IO) {
            var favToDelete: Favorite? = null
            for (fav in FavoritesRepository.getFavorites()) {
                if (fav.resourceId == element.favoriteElementId &&
                    fav.resourceType == element.favoriteElementType
                ) {
                    favToDelete = fav
                    break
                }
            }
            if (favToDelete != null) {
                removeFromFavorites(favToDelete)
            }
        }
    }

    /**
     * The removal is by the favorite's own id, not the element id. On success, the list is
     * reloaded and posted.
     */
    private suspend fun removeFromFavorites(favorite: Favorite) {
        val result = FavoritesRepository.removeFromFavorite(favorite.id)
        val error = result.exceptionOrNull()
        if (error == null) {
            _uiState.postValue(UIState.Data(FavoritesRepository.getFavorites()))
        } else {
            val favorites = FavoritesRepository.getFavorites()
            // Setting value on the main thread delivers the reloaded list and then the error as
            // two separate updates. Two postValue calls in a row may merge into only the last one.
            withContext(Dispatchers.Main) {
                _uiState.value = UIState.Data(favorites)
                _uiState.value = UIState.DataError(error as Exception)
            }
        }
    }

    companion object {
        const val REMOVE_FAVORITE_ANIM_DELAY = 1800
        const val REMOVE_FAVORITE_DELAY_AFTER_ANIM = 1200

        /**
         * This is the sum of both parts, so 1800 + 1200 = 3000.
         */
        const val REMOVE_FAVORITE_DELAY = REMOVE_FAVORITE_ANIM_DELAY + REMOVE_FAVORITE_DELAY_AFTER_ANIM
    }
}
