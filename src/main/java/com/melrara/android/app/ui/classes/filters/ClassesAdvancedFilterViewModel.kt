/*
 * Keeps the user's selected advanced class filters and publishes them to observers as a UIState
 * through LiveData. Save, read and clear each run their repository call on the IO dispatcher
 * inside viewModelScope. Results are sent with postValue because that work runs off the main
 * thread. The constructor starts a read, so observers receive the stored selection without asking
 * for it.
 */
package com.melrara.android.app.ui.classes.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrara.android.app.data.repositories.ClassesAdvancedFilterRepository
import com.melrara.android.model.filter.FilterCheckbox
import com.melrara.android.model.filter.FiltersResult
import com.melrara.android.utils.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClassesAdvancedFilterViewModel : ViewModel() {

    companion object {
        private const val TAG = "ClassesAdvancedFilterViewModel"
    }

    /**
     * The filter tree is loaded from the repository on first access, on whichever thread reads it
     * first.
     */
    val tree: FiltersResult by lazy {
        ClassesAdvancedFilterRepository.loadFilter()
    }

    // UI Elements related

    private val _uiState: MutableLiveData<UIState> = MutableLiveData()
    val uiState: LiveData<UIState> = _uiState

    init {
        read()
    }

    /**
     * A null argument is passed to the repository as null, but observers are sent an empty list.
     */
    fun save(selectedFilters: List<FilterCheckbox>? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ClassesAdvancedFilterRepository.save(selectedFilters)
                _uiState.postValue(UIState.Elements(selectedFilters ?: emptyList()))
            } catch (e: Exception) {
                Logger.e(TAG, "Error Saving: ${e.localizedMessage}")
                _uiState.postValue((UIState.Error(e)))
            }
        }
    }

    /**
     * Failures are logged and posted as UIState.Error instead of being thrown to the caller.
     */
    fun read() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val elements = ClassesAdvancedFilterRepository.read()
                _uiState.postValue((UIState.Elements(elements)))
            } catch (e: Exception) {
                Logger.e(TAG, "Error Reading: ${e.localizedMessage}")
                _uiState.postValue((UIState.Error(e)))
            }
        }
    }

    fun clear() {
        viewModelScope.launch(Dispatchers.IO) {
            ClassesAdvancedFilterRepository.clear()
            _uiState.postValue((UIState.Elements(emptyList())))
        }

    }

    // Exposed UI Elements

    sealed class UIState {
        data class Elements(
            val selectedFilters: List<FilterCheckbox>
        ) : UIState()

        /**
         * Holds the exception caught in save or read.
         */
        data class Error(
            val error: Exception
        ) : UIState()
    }
}
