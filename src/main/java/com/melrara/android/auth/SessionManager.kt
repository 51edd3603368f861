/*
 * Keeps the signed-in user in memory for the process and refreshes it from the API. fetchUser is
 * the network path: on success it updates the cache, saves the user through PreferencesManager and
 * reports the session check. getUser and refreshUser rely on that, while updateUser goes through
 * updateCachedUser directly. Users without an id are never kept in memory, because setUser is the
 * only writer of the field.
 */
package com.melrara.android.auth

import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.model.User
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Calendar

object SessionManager {

    const val TAG = "SessionManager"

    /** In-memory cache of the [User] for this session; users without an id are not cached. */
    private var user: User? = null
    private fun setUser(value: User?) { user = value?.takeIf { it.id != null } }

    /**
     * Holds the refreshUser subscription; clear() disposes it so only the latest refresh can
     * report.
     */
    val compositeDisposable = CompositeDisposable()


    /**
     * Returns the cached user, or fetches it from the API when none is cached.
     */
    @Suppress("CheckResult")
   fun getUser(): Single<User> {
        // A cached user answers without a network call; the API is used only when the cache is
        // empty.
        val cachedUser = user?.let { Single.just(it) }

        // If we have a cached user, use that; otherwise fetch
        return cachedUser ?: fetchUser()
    }

    fun fetchUser(): Single<User> {
         // Sends the device's current time zone id; cast turns a result that is not a User into an
         // error.
         return ApiManager.service
            .getUser(Calendar.getInstance().timeZone.id)
            .cast(User::class.java)
            .doOnSuccess { fetchedUser ->
                updateCachedUser(user = fetchedUser)
                AuthAnalytics.onSessionChecked(user = fetchedUser)
            }
    }

    /**
     * Clears the in-memory session user.
     */
    fun invalidateUser() {
        setUser(value = null)
    }

    fun refreshUser() {
        // Clearing first cancels any refresh still in flight, so the newest call wins.
        compositeDisposable.clear()
        // The success handler sets the cache again after doOnSuccess already did, under the same
        // id rule.
        fetchUser()
            .subscribe(
                { userInstance ->
                    setUser(value = userInstance)
                },
                { error ->
                    Logger.report(TAG,  "refreshUser error: ${error.message}", error)
                }
            ).addTo(compositeDisposable)
    }

    fun getCachedUserOrNull(): User? = user

     fun updateCachedUser(user: User) {
        this.setUser(value = user)
        // The user is saved to preferences even when setUser drops it for having no id.
        PreferencesManager.saveLoggedInUser(user = user)
    }

    suspend  fun updateUser(userPropertyKey: String, userPropertyValue: String): Result<User> = try {
        // Sends a single key-value pair. On success the returned user replaces both the cache and
        // the saved copy, and any exception becomes Result.failure instead of being thrown.
        val updatedUser =  ApiManager.service.updateUserKt(jsonObject = mapOf(userPropertyKey to userPropertyValue))
        updateCachedUser(updatedUser)
        Result.success(updatedUser)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
