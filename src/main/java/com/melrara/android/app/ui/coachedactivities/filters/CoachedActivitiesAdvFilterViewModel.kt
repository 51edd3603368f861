/*
 * Keeps the saved advanced-filter selection for coached activities as LiveData, loading it on
 * creation and replacing it on save or clear. Each call runs its repository operation on the IO
 * dispatcher inside viewModelScope and posts an Elements state carrying the resulting list. Save
 * and read post an Error state when the repository throws. The filter tree is loaded lazily and
 * separately from the selection.
 */
package com.melrara.android.app.ui.coachedactivities.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrara.android.app.data.repositories.CoachedActivitiesAdvFilterRepository
import com.melrara.android.model.filter.FilterCheckbox
import com.melrara.android.model.filter.FiltersResult
import com.melrara.android.utils.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CoachedActivitiesAdvFilterViewModel : ViewModel() {
    companion object {
        private const val TAG = "ClassesAdvancedFilterViewModel"
    }

    sealed class UIState {
        data class Elements(val selectedFilters: List<FilterCheckbox>) : UIState()
        data class Error(val error: Exception) : UIState()
    }
    private val _uiState = MutableLiveData<UIState>()
    val uiState: LiveData<UIState> = _uiState

    /**
     * Loaded on first access, on whichever thread reads it, then cached for the ViewModel's
     * lifetime.
     */
    val tree: FiltersResult by lazy { CoachedActivitiesAdvFilterRepository.loadFilter() }

    init {
        read()
    }

    fun save(selectedFilters: List<FilterCheckbox>? = null) {
        // postValue is needed because this block runs off the main thread, where setValue would
        // throw.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                CoachedActivitiesAdvFilterRepository.save(selectedFilters)
                // A null argument still goes to the repository, but observers receive an empty
                // list.
                _uiState.postValue(UIState.Elements(selectedFilters ?: emptyList()))
            } catch (e: Exception) {
                Logger.e(TAG, "Error Saving: ${e.localizedMessage}")
                _uiState.postValue(UIState.Error(e))
            }
        }
    }

    fun read() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val selectedFilters = CoachedActivitiesAdvFilterRepository.read()
                _uiState.postValue(UIState.Elements(selectedFilters))
            } catch (e: Exception) {
                Logger.e(TAG, "Error Reading: ${e.localizedMessage}")
                _uiState.postValue(UIState.Error(e))
            }
        }
    }

    fun clear() {
        viewModelScope.launch(Dispatchers.IO) {
            CoachedActivitiesAdvFilterRepository.clear()
            _uiState.postValue(UIState.Elements(emptyList()))
        }
    }
}
