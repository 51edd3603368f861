package com.melrara.android.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.auth.SessionManager
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.model.User
import com.melrara.android.utils.Logger
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Starts the API services, then routes: no saved user -> login; a user the server still knows
 * (GET users/me) -> dashboard; a saved user the server rejects -> a new login.
 */
class SplashActivityViewModel(application: Application) : AndroidViewModel(application) {

    sealed class UIAction {
        data class Navigate(val isSession: Boolean, val user: User?) : UIAction()
        object NavigateNewLogin : UIAction()
    }

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> = _uiAction

    fun onCreate() {
        viewModelScope.launch {
            getApplication<YTApplication>().initApiManagerServices()
            _uiAction.value = checkSession()
        }
    }

    private suspend fun checkSession(): UIAction {
        if (!PreferencesManager.isValidUserPersisted()) return UIAction.Navigate(false, null)
        return try {
            UIAction.Navigate(true, SessionManager.fetchUser().toCoroutine())
        } catch (e: HttpException) {
            Logger.e(TAG, "Session check failed: ${e.code()}", e)
            // A server-side error is not a rejection: the saved session stays.
            if (e.code() >= 500) UIAction.Navigate(true, PreferencesManager.getLoggedInUser())
            else UIAction.NavigateNewLogin
        } catch (e: Exception) {
            // The server can't be reached: the saved session stays.
            Logger.e(TAG, "Session check failed", e)
            UIAction.Navigate(true, PreferencesManager.getLoggedInUser())
        }
    }

    companion object {
        private const val TAG = "SplashActivityViewModel"
    }
}
